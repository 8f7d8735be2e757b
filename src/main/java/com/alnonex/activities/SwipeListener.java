/*
 * Abstract touch listener whose GestureDetector reports horizontal flings to onSwipeLeft or
 * onSwipeRight; subclasses implement onTouch and pass events to gestureDetector.
 */
package com.alnonex.activities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

public abstract class SwipeListener implements View.OnTouchListener
{

	protected final GestureDetector gestureDetector;

	public SwipeListener(Context context)
	{
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(SwipeListener.this));
	}

	public abstract void onSwipeLeft();

	public abstract void onSwipeRight();

}
