/*
 * Turns horizontal flings longer than 100 pixels and faster than 100 in velocity into onSwipeLeft
 * or onSwipeRight calls on the given SwipeListener.
 */
package com.alnonex.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{

	final SwipeListener listener;

	SwipeGestureListener(SwipeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Returning true from onDown lets the detector keep tracking the gesture, so onFling can
		// be called.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		try
		{
			float yDiff = e2.getY() - e1.getY();
			float xDiff = e2.getX() - e1.getX();
			boolean result = false;
			// A mostly horizontal fling is consumed even below the 100-pixel distance or 100
			// velocity thresholds. A positive xDiff means rightward.
			if (Math.abs(xDiff) > Math.abs(yDiff))
			{
				if (Math.abs(xDiff) > 100 && Math.abs(velocityX) > 100)
				{
					if (xDiff > 0)
					{
						listener.onSwipeRight();
					} else
					{
						listener.onSwipeLeft();
					}
				}
				result = true;
			}
			return result;
		} catch (Exception exception)
		{
			// Any exception is printed and the fling is reported as not consumed.
			exception.printStackTrace();
		}
		return false;
	}

}
