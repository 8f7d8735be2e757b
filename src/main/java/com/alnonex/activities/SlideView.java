package com.alnonex.activities;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller that lays its pages out side by side and ignores touch
 * input. The size of each page is asked from a SlideListener once the view has
 * been laid out, after which the view scrolls to the default page.
 */
public class SlideView extends HorizontalScrollView
{

	/**
	 * Callback that allows a client to compute the size of each child view.
	 * Called once the view has been laid out.
	 */
	public interface SlideListener
	{
		/** Called before computing child position. */
		public void onGlobalLayout();

		/**
		 * @param whichChild Zero-based index of the child.
		 * @param parentW Width of SlideView.
		 * @param parentH Height of SlideView.
		 * @param xy An output parameter where xy[0] is the width of the child
		 *            and xy[1] is the height of the child.
		 */
		public void computeChildPosition(int whichChild, int parentW,
				int parentH, int xy[]);
	}

	/** Constructor for xml inflation. */
	public SlideView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupFading(context);
	}

	void setupFading(Context ctx)
	{
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}

	/**
	 * Add some pages to this SlideView.
	 * 
	 * @pre Must be call before this SlideView is rendered to screen.
	 * 
	 * @param views Views containing your subpages.
	 * @param defaultDisplay The default "active" index.
	 * @param callback A callback your must implement before this SlideView is
	 *            rendered.
	 */
	public void addPages(final View[] views, final int defaultDisplay,
			final SlideListener callback)
	{

		// The scroller's single child must be a ViewGroup that is empty before this call, because
		// the layout listener later removes views 0 to views.length - 1 from it.
		final ViewGroup container = (ViewGroup) getChildAt(0);

		for (int i = 0; i < views.length; i++)
		{
			// Invisible view will have layout but not rendered.
			views[i].setVisibility(View.INVISIBLE);
			container.addView(views[i]);
		}

		SlideLayoutListener layoutListener = new SlideLayoutListener(container,
				views, defaultDisplay, callback);

		ViewTreeObserver obs = getViewTreeObserver();

		// Page sizes are known only after layout, so sizing and scrolling wait for the first
		// global layout.
		obs.addOnGlobalLayoutListener(layoutListener);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Touches are never intercepted or consumed, so the view scrolls only when code scrolls
		// it.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}

	class SlideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		ViewGroup container;
		View views[];
		int defaultDisplay;
		SlideListener callback;

		public SlideLayoutListener(final ViewGroup container, final View views[],
				final int defaultDisplay, final SlideListener callback)
		{
			this.container = container;
			this.views = views;
			this.defaultDisplay = defaultDisplay;
			this.callback = callback;
		}

		int scrollOffset = 0;

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout()
		{

			final ViewTreeObserver obs = SlideView.this.getViewTreeObserver();
			// Removed first so that re-adding the pages, which triggers another layout, does not
			// call this listener again.
			obs.removeGlobalOnLayoutListener(this);
			callback.onGlobalLayout();
			container.removeViewsInLayout(0, views.length);

			final int parentW = SlideView.this.getMeasuredWidth();
			final int parentH = SlideView.this.getMeasuredHeight();

			int xy[] = new int[2];

			scrollOffset = 0;
			for (int i = 0; i < views.length; i++)
			{
				callback.computeChildPosition(i, parentW, parentH, xy);
				views[i].setVisibility(View.VISIBLE);
				container.addView(views[i], xy[0], xy[1]);
				// Sums the widths of the pages before the default one. With a 660-pixel menu and
				// default page 1, the offset is 660.
				if (i < defaultDisplay)
				{
					scrollOffset += xy[0];
				}

			}

			// Scroll to the default page once the new layout is applied
			Handler h = new Handler();

			h.post(new ScrollByRunnable(this, SlideView.this));

		}

	}
}
