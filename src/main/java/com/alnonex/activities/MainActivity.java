package com.alnonex.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.adapter.GridAdapter;
import app.core.adapter.MenuAdapter;
import app.core.database.AppDatabase;
import app.core.config.AppMetrics;
import app.core.model.CategoryItem;
import app.core.model.MenuItem;
import app.core.init.AppInitializer;
import app.storage.cleaner.PdfCleaner;
import app.storage.cleaner.PdfCleanRequest;

import com.alnonex.activities.R;
import com.alnonex.alarm.AlarmActivity;
import com.alnonex.services.AlarmService;

import java.io.File;
import java.util.ArrayList;

/**
 * Main activity which contains a grid view which contains all the available categories of the App
 * In this activity side menu drawer is included which has links to other major screen of this App
 * */
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    // in this view (SlideView) all other view are added as children.
    private SlideView slideView;
    // grid view inside the main content layout
    private GridView gridView;
    // list view for side menu
    private ListView menuList;
    // side menu, first child of slideView
    private View menuView;
    private View contentView;
    private Button slideButton;

    private RelativeLayout contentLayout;

    private MenuAdapter menuAdapter;
    private GridAdapter gridAdapter;

    // menu items for side menu
    private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
    // categories for grid view
    private ArrayList<CategoryItem> categories = new ArrayList<>();

    // contains currently selected Category Title and Index.
    public static String selectedCategoryTitle, selectedCategoryIndex;

    // loads and maintains the app data
    AppDatabase database;

    // activity of this class
    private Activity activity;

    public static int menuWidthRatio = 130;
    private int slideDistance;

    // checks if menu is open or not; the slide button, the content layout and a menu pick share it
    private boolean menuOpen = false;

    String pdfFolders[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};

    /* Deletes the downloaded pdfs of each category folder.
     * */
    private void deleteDownloadedPdfs() {

        // Each category folder is emptied twice: first its top-level files are deleted directly,
        // then a clean request runs on the same folder. File.delete returns false without throwing
        // for non-empty subdirectories, and that result is ignored.
        for (int i = 0; i < pdfFolders.length; i++) {
            // Root directory
            File root = new File(Environment.getExternalStorageDirectory()
                    + "/" + activity.getResources().getString(R.string.app_name) + "/PDF/" + pdfFolders[i] + "/");

            // Check for directory
            if (root.isDirectory()) {
                // Getting a list of file in directory
                String[] list = root.list();
                // File.list returns null when the path cannot be read as a directory, so the loop
                // is skipped in that case.
                if (list != null) {
                    Log.e("list", "" + list);
                    for (int count = 0; count < list.length; count++) {
                        // File object of path
                        File file = new File(root, list[count]);
                        file.delete();
                    }
                } else {
                    Log.e("list", "null return");
                }
            }

            PdfCleanRequest cleanRequest = PdfCleaner.createRequest(this);

            cleanRequest.setFolder(pdfFolders[i]);
            // set base path or parent path
            cleanRequest.setBasePath(Environment.getExternalStorageDirectory() + "/" + activity.getResources().getString(R.string.app_name) + "/PDF/");

            cleanRequest.clean();
        }
    }

    /**
     * Method to read metrics and dimensions of the screen for current device
     *
     **/
    private void readScreenMetrics() {
        // This runs after setupViews, which reads the display width itself, so slide setup does
        // not depend on AppMetrics values set here.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppMetrics.screenWidth = displayMetrics.widthPixels;
        AppMetrics.screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Method to setup all the views and variables of this activity
     *
     **/
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // since slide view is full screen view. we will set it as content view of current activity
        slideView = (SlideView) inflater.inflate(R.layout.layout_holder, null);
        setContentView(slideView);

        // inflate the side menu layout
        menuView = inflater.inflate(R.layout.menu_left, null);

        // now inflate main screen layout which contains a grid view
        contentView = inflater.inflate(R.layout.activity_layout, null);
        // find grid view inside the main layout
        gridView = (GridView) contentView.findViewById(R.id.gridviewmain);

        // These items are only turned into an adapter later in onResumeFragments().
        menuItems = AppMetrics.getMenuItems();
        // set our adapter
        gridAdapter = new GridAdapter(MainActivity.this, R.layout.custom_row);
        gridView.setAdapter(gridAdapter);

        activity = this;

        // calculate slide move distance here
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        // The offset scales with screen width using integer math, multiplied before dividing so
        // small widths keep precision: a 1080 px screen gives 1080 * 130 / 540 = 260, so the menu
        // slides 1080 - 260 = 820 px.
        int slideOffset = screenWidth * menuWidthRatio / 540;
        slideDistance = screenWidth - slideOffset;

        // list view control found in menuView we just inflated
        menuList = (ListView) menuView.findViewById(R.id.list);

        // now find relative layout of main content layout
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.linearlay);

        // now find the slide button
        slideButton = (Button) contentView.findViewById(R.id.BtnSlide);

        // now add child views to slideview
        View[] children = new View[]{menuView, contentView};
        // The menu is child 0 and the grid content is child 1; MenuOffsetListener relies on this
        // order to offset only the menu.
        slideView.addPages(children, 1, new MenuOffsetListener(slideButton));
    }

    /**
     * Method to bind click listeners to the view controls
     *
     **/
    private void bindClickListeners() {
        gridView.setOnItemClickListener(this);
        menuList.setOnItemClickListener(this);
        slideButton.setOnClickListener(new SlideToggleListener(slideView, menuView));
        contentLayout.setOnClickListener(new SlideToggleListener(slideView, menuView));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        gridView.setEnabled(true);

        menuAdapter = new MenuAdapter(MainActivity.this, R.layout.custom_menuleft_row, menuItems);
        menuList.setDividerHeight(1);
        menuList.setAdapter(menuAdapter);

        gridView.setEnabled(true);
    }

    private class SlideToggleListener implements View.OnClickListener {
        SlideView slideView;
        View menuView;

        @SuppressLint("NewApi")
        public SlideToggleListener(SlideView slideView, View menuView) {
            this.slideView = slideView;
            this.menuView = menuView;
        }

        @Override
        public void onClick(View v) {
            int menuWidth = menuView.getMeasuredWidth();
            menuView.setVisibility(View.VISIBLE);
            // The slide button and the content layout get separate instances, which share the
            // activity's menuOpen flag. Opening scrolls to slideDistance; closing scrolls to the
            // menu's measured width.
            if (!menuOpen) {
                Log.d("===slide==", "Scroll to right");
                Log.d("===clicked==", "clicked");
                menuWidth = slideDistance;
                gridView.setEnabled(false);
            } else {
                gridView.setEnabled(true);
            }
            slideView.smoothScrollTo(menuWidth, 0);
            menuOpen = !menuOpen;
        }
    }

    /**
     * method to scroll the slide view after a menu item is chosen
     */
    private void slideMenu(SlideView slideView, View menuView) {
        int menuWidth = menuView.getMeasuredWidth();
        menuView.setVisibility(View.VISIBLE);
        if (!menuOpen) {
            Log.d("===slide==", "Scroll to right");
            slideView.smoothScrollTo(0, 0);

        } else {
            Log.d("===slide==", "Scroll to left");
            slideView.smoothScrollTo(menuWidth, 0);
            gridView.setEnabled(true);
        }
        // menuOpen always ends false here; onItemClick sets it true just before calling, so a menu
        // item click closes the menu by scrolling to the menu's measured width.
        menuOpen = false;
    }

    class MenuOffsetListener implements SlideView.SlideListener {
        View button;
        int btnWidth;

        public MenuOffsetListener(View button) {
            this.button = button;
        }

        @Override
        public void onGlobalLayout() {
            btnWidth = button.getMeasuredWidth();
            System.out.println("btnWidth=" + btnWidth);
        }

        @Override
        public void computeChildPosition(int whichChild, int width, int height, int[] position) {
            position[0] = width;
            position[1] = height;
            if (whichChild == 0) {
                // Only child 0 (the side menu) is shifted left by the slide button's width;
                // btnWidth stays 0 until onGlobalLayout has run, so earlier layouts place the menu
                // unshifted.
                position[0] = width - btnWidth;
            }
        }
    }

    @SuppressLint("NewApi")
    public void menuClick(View view) {

    }

    /* Stops the alarm sound if it is playing
     * */
    @SuppressLint("NewApi")
    @TargetApi(9)
    private void stopAlarmPlayer() {

        // The thread policy is relaxed on the calling thread before the player is stopped on a
        // separate thread.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            Thread playerThread = new Thread() {
                @Override
                public void run() {
                    MediaPlayer mediaPlayer = AlarmService.mediaPlayer;
                    // The player is read from a static field on another thread and may be null
                    // when no alarm has played.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        AlarmService.mediaPlayer.stop();
                    }
                }
            };
            playerThread.start();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("MainActivityException", "" + exception.getMessage());
        }
    }

    @Override
    @TargetApi(9)
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        new AppInitializer(activity);
        database = new AppDatabase(activity);

        // stop alarm player if any alarm is playing on startup of this activity
        stopAlarmPlayer();

        // setup the views now
        setupViews();

        // bind views
        bindClickListeners();

        // calculate few metrics about device
        readScreenMetrics();

        categories.addAll(database.getCategories());

        // The permission request happens only when neither storage permission is granted; if
        // either one is granted, the downloaded PDFs are deleted right away.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
        } else {
            deleteDownloadedPdfs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the request code used in onCreate and onItemClick. Only the first result, which
        // is WRITE_EXTERNAL_STORAGE, is checked. An empty result or a denial finishes the
        // activity. After a grant the PDFs are deleted, and a grid tap that triggered the request
        // must be repeated to open the category.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deleteDownloadedPdfs();
            } else {
                finish();
            }
        }
    }


    /**
     * Click listener to the grid items and side menu items
     **/
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = null;
        if (adapterView == gridView) {
            // The position indexes categories, which onCreate fills from the database after the
            // adapter is set, so it must hold an entry for every grid position.
            CategoryItem categoryItem = categories.get(position);
            selectedCategoryIndex = categoryItem.getIndex();
            selectedCategoryTitle = categoryItem.getTitle();

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                return;
            }
            intent = new Intent(this, ShowPdfActivity.class);
            // The category is passed both as extras and through the static selectedCategory
            // fields.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("catTitle", selectedCategoryTitle);
            intent.putExtra("catIndex", selectedCategoryIndex);
        } else if (adapterView == menuList) {
            menuOpen = true;
            slideMenu(slideView, menuView);
            // if this is home menu
            if (position == 0) {
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Rosary starts and applies its transition itself, then returns so the shared start at
            // the end is not reached.
            if (2 == position) {
                try {
                    Intent rosaryIntent = new Intent(this, RosaryActivity.class);
                    rosaryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(rosaryIntent, 500);
                    overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
                } catch (Exception e) {
                    System.out.print("" + e);

                }


                return;
            }
            // Position 0 also reaches this chain after starting home and returns through the final
            // else.
            if (1 == position) {
                intent = new Intent(this, FavoriteActivity.class);
            } else if (5 == position) {
                intent = new Intent(this, SettingsActivity.class);
            } else if (3 == position) {
                intent = new Intent(this, FetchedListActivity.class);
            } else if (4 == position) {
                intent = new Intent(this, AlarmActivity.class);
            } else
                return;

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else
            return;
        // Request code 500 is shared by every screen; onActivityResult ignores it and only applies
        // the slide transition.
        startActivityForResult(intent, 500);
        overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
    }
}
