/*
 * Scrolls the given view horizontally by the listener's scrollOffset, which is read when run;
 * SlideView posts it once its pages are laid out.
 */
package com.alnonex.activities;

import android.widget.HorizontalScrollView;

class ScrollByRunnable implements Runnable
{

	final SlideView.SlideLayoutListener listener;
	final HorizontalScrollView view;

	ScrollByRunnable(SlideView.SlideLayoutListener listener, HorizontalScrollView view)
	{
		this.listener = listener;
		this.view = view;
	}

	public void run()
	{
		view.scrollBy(listener.scrollOffset, 0);
	}
}
