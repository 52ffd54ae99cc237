/*
 * Sends the main activity's programCommand when clicked, but only after checkConnection reports a
 * usable connection.
 */
package com.weltera.wifiled;

import android.view.View;

class SendPrimaryListener implements View.OnClickListener {
	final MainActivity activity;

	SendPrimaryListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.checkConnection()) {
			/**
			 * 按下发送键
			 */
			activity.sendCommand(activity.programCommand);
		}
	}
}
