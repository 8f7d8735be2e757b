package com.alnonex.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.adapter.MenuAdapter;
import app.core.config.AppMetrics;
import app.core.model.MenuItem;

import com.alnonex.alarm.AlarmActivity;

import java.util.ArrayList;

public class SettingsActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener
{

	private TextView shareText, aboutText, bottomText, titleText;
	private SlideView slideView;
	private View contentView, menuView;
	private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
	private MenuAdapter adapter;
	private RelativeLayout contentLayout;
	private ListView menuList;
	private Button slideButton;
	private int slideOffset;
	private Boolean wasMenuOpen;

	/**
	 * Whether the menu is open. The slide button and the content layout toggle it, onItemClick
	 * sets it and scrollMenu clears it.
	 */
	private boolean menuOpen = false;

	private Activity activity;

	/**
	 * Scrolls to the menu's measured width and enables the content text views again when menuOpen
	 * is set, otherwise back to 0, then always clears menuOpen. If the menu has not been measured
	 * yet, its width reads as 0.
	 */
	private void scrollMenu(SlideView slideView, View menu)
	{
		int menuWidth = menu.getMeasuredWidth();
		// Ensure menu is visible
		menu.setVisibility(View.VISIBLE);
		if (!menuOpen)
		{
			Log.d("===slide==", "Scroll to right");
			slideView.smoothScrollTo(0, 0);
		} else
		{
			Log.d("===slide==", "Scroll to left");
			slideView.smoothScrollTo(menuWidth, 0);
			aboutText.setClickable(true);
			shareText.setClickable(true);
			bottomText.setClickable(true);
			aboutText.setEnabled(true);
			shareText.setEnabled(true);
			bottomText.setEnabled(true);
		}
		menuOpen = false;
	}

	private void initViews()
	{
		activity = SettingsActivity.this;
		Display display = getWindowManager().getDefaultDisplay();
		// Integer math, multiplying before dividing. For a 1080-pixel display and a ratio of 270:
		// 1080 - 1080 * 270 / 540 = 540.
		slideOffset = display.getWidth() - (display.getWidth() * 
				
				MainActivity.menuWidthRatio / 540);

		LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);

		// Pages are inflated without a parent because SlideView.addPages attaches them itself.
		contentView = inflater.inflate(R.layout.activity_settings, null);
		aboutText = (TextView) contentView.findViewById(R.id.topText);
		shareText = (TextView) contentView.findViewById(R.id.middleText);
		bottomText = (TextView) contentView.findViewById(R.id.bottomText);

		titleText = (TextView) contentView.findViewById(R.id.textView1);
		titleText.setText("الاعدادات");

		slideView = (SlideView) inflater.inflate(R.layout.layout_holder, null);
		// The slider becomes the content view before pages are added, so its first layout pass
		// reaches the SlideCallback.
		setContentView(slideView);

		menuView = inflater.inflate(R.layout.menu_left, null);
		menuItems = AppMetrics.getMenuItems();
		adapter = new MenuAdapter(this,
				R.layout.custom_menuleft_row, menuItems);
		menuList = (ListView) menuView.findViewById(R.id.list);
		menuList.setDividerHeight(1);
		menuList.setAdapter(adapter);

		slideButton = (Button) contentView.findViewById(R.id.BtnSlide);
		contentLayout = (RelativeLayout) contentView
				.findViewById(R.id.linearlay);

		// Order matters: index 0 is the menu page that SlideCallback narrows, and index 1 is the
		// page scrolled to by default.
		View[] children =
		{ menuView, contentView };
		// Scroll to contentView (views[1]) once the pages are laid out
		slideView.addPages(children, 1,
				new SlideCallback(slideButton));
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	private void enableStrictMode()
	{
		// StrictMode exists only from API level 9. permitAll lifts every thread-policy check on
		// the calling thread.
		if (Build.VERSION.SDK_INT >= 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	private void bindListeners()
	{
		shareText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
		menuList.setOnItemClickListener(this);
		slideButton.setOnClickListener(new SlideToggleClickListener(slideView,
				menuView));
		contentLayout
				.setOnClickListener(new SlideToggleClickListener(slideView,
						menuView));
	}

	public void AboutClick(View view)
	{
		Intent intent = new Intent(SettingsActivity.this,
				EmailFeedBackActivity.class);
		startActivityForResult(intent, 500);
		overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Replays the slide animation whenever a started activity returns, whatever the request
		// code.
		overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(9)
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initViews must run before bindListeners, which uses the views it assigns.
		enableStrictMode();

		initViews();
		bindListeners();
	}

	/**
	 * An listener that toggle the menu visible state
	 * 
	 */
	private class SlideToggleClickListener implements View.OnClickListener
	{
		SlideView slideView;
		View menuView;

		public SlideToggleClickListener(SlideView slideView, View menuView)
		{
			this.slideView = slideView;
			this.menuView = menuView;
		}

		/**
		 * While the menu is closed a click scrolls by slideOffset and disables the content text
		 * views; while it is open a click scrolls to the menu's measured width and enables them
		 * again. The slide button and the content layout each get their own instance, which share
		 * the activity's menuOpen flag.
		 */
		@Override
		public void onClick(View v)
		{
			int menuWidth = menuView.getMeasuredWidth();

			// Ensure menu is visible
			menuView.setVisibility(View.VISIBLE);

			if (!menuOpen)
			{
				Log.d("===slide==", "Scroll to right");
				Log.d("===clicked==", "clicked");
				// Scroll by the configured offset instead of the menu width
				menuWidth = slideOffset;
				aboutText.setClickable(false);
				shareText.setClickable(false);
				bottomText.setClickable(false);
				aboutText.setEnabled(false);
				shareText.setEnabled(false);
				bottomText.setEnabled(false);
				wasMenuOpen = false;
			} else
			{
				Log.d("===slide==", "Scroll to left");
				Log.d("===clicked==", "clicked");
				aboutText.setClickable(true);
				shareText.setClickable(true);
				bottomText.setClickable(true);
				aboutText.setEnabled(true);
				shareText.setEnabled(true);
				bottomText.setEnabled(true);
				wasMenuOpen = true;
			}
			slideView.smoothScrollTo(menuWidth, 0);
			menuOpen = !menuOpen;
		}
	}

	/**
	 * Sizes the pages, making the menu page narrower by the width of the
	 * slide button.
	 * 
	 */
	private class SlideCallback implements SlideView.SlideListener
	{
		/** The button which presents the menu. */
		View btnSlide;
		/** Measured width of the button. */
		int btnWidth;

		/** @param btnSlide The button which presents the menu. */
		public SlideCallback(View btnSlide)
		{
			this.btnSlide = btnSlide;
		}

		/**
		 * Runs before computeChildPosition, so btnWidth is 0 if the button has not been measured
		 * by then.
		 */
		@Override
		public void onGlobalLayout()
		{
			btnWidth = btnSlide.getMeasuredWidth();
			System.out.println("btnWidth=" + btnWidth);
		}

		/**
		 * Child 0 gets the full height and the parent width minus the button width, so a width of
		 * 720 and a button of 60 give 660. Other children fill the parent.
		 */
		@Override
		public void computeChildPosition(int whichChild, int width, int height,
				int[] position)
		{
			position[0] = width;
			position[1] = height;
			if (whichChild == 0)
			{
				position[0] = width - btnWidth;
			}
		}
	}

	/**
	 * Positions 0 to 5 each start one activity with CLEAR_TOP and request code 500. Any other
	 * position only scrolls the menu.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		menuOpen = true;
		scrollMenu(slideView, menuView);
		if (2 == position)
		{
			Intent intent = new Intent(SettingsActivity.this,
					RosaryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		}
		if (position == 0)
		{
			Intent intent = new Intent(SettingsActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		}
		if (3 == position)
		{
			Intent intent = new Intent(SettingsActivity.this,
					FetchedListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		}
		if (1 == position)
		{
			Intent intent = new Intent(SettingsActivity.this,
					FavoriteActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		}
		// Position 5 starts this same activity again.
		if (5 == position)
		{
			Intent intent = new Intent(SettingsActivity.this,
					SettingsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		}
		if (4 == position)
		{
			Intent intent = new Intent(SettingsActivity.this,
					AlarmActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		}
	}

	public void backClick(View v)
	{
		finish();
	}

	public void menuClick(View v)
	{
	}

	/**
	 * Only the about and share text views start an activity. Clicks on any other view do nothing.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = null;

		if (v == aboutText)
		{
			intent = new Intent(SettingsActivity.this, AboutUsActivity.class);
		} else if (v == shareText)
		{
			intent = new Intent(SettingsActivity.this, ShareActivity.class);
		}
		if (intent != null)
		{
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		}
	}
}
