package app.data.model;

/**
 * A stored alarm: its id, its time ("H:m", 13 to 24 for "م"), its repeat type and its meridiem.
 */
public class Alarm {

    private final String id;
    private final String time;
    private final String type;
    private final String meridiem;

    public Alarm(String id, String time, String type, String meridiem) {
        this.id = id;
        this.time = time;
        this.type = type;
        this.meridiem = meridiem;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getMeridiem() {
        return meridiem;
    }
}
