package app.core.model;

/**
 * A book section: its index, which is also its PDF's folder and file name, and its title.
 */
public class CategoryItem {

    private final String index;
    private final String title;

    public CategoryItem(String index, String title) {
        this.index = index;
        this.title = title;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
