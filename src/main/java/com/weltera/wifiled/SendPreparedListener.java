package com.weltera.wifiled;

import android.view.View;

class SendPreparedListener implements View.OnClickListener {
	final MainActivity activity;

	SendPreparedListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.checkConnection()) {
			// prepareTimeCommand must run first so that timeCommand is filled in before sending.
			activity.prepareTimeCommand();
			activity.sendCommand(activity.timeCommand);

		}
	}
}
