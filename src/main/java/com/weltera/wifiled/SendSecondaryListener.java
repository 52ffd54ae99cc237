/*
 * Sends the main activity's clearCommand on click, and only when checkConnection returns true
 * first.
 */
package com.weltera.wifiled;

import android.view.View;

class SendSecondaryListener implements View.OnClickListener {
	final MainActivity activity;

	SendSecondaryListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.checkConnection()) {
			activity.sendCommand(activity.clearCommand);
		}
	}
}
