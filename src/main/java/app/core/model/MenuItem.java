package app.core.model;

/**
 * An entry of the side menu.
 */
public class MenuItem {

    private final String title;

    public MenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
