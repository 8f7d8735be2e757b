/*
 * Calls refresh on the activity of the RefreshTask it was given, when run.
 */
package com.alnonex.activities;

class RosaryRefreshRunnable implements Runnable
{

	final RosaryActivity.RefreshTask owner;

	RosaryRefreshRunnable(RosaryActivity.RefreshTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.activity.refresh();
	}
}
