package app.core.config;

import java.util.ArrayList;

import app.core.model.MenuItem;

/**
 * Screen size of the device and the entries of the side menu.
 */
public class AppMetrics {

    public static int screenWidth;
    public static int screenHeight;

    /**
     * The side menu's entries, in the order the screens' click handlers use them:
     * 0 home, 1 favourites, 2 rosary, 3 downloads, 4 alarms, 5 settings.
     */
    public static ArrayList<MenuItem> getMenuItems() {
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        items.add(new MenuItem("الرئيسية"));
        items.add(new MenuItem("المفضلة"));
        items.add(new MenuItem("المسبحة"));
        items.add(new MenuItem("التنزيلات"));
        items.add(new MenuItem("المنبه"));
        items.add(new MenuItem("الاعدادات"));
        return items;
    }
}
