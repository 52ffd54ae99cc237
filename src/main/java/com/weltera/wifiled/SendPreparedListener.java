package com.weltera.wifiled;

import android.view.View;

class SendPreparedListener implements View.OnClickListener {
	final MainActivity activity;

	SendPreparedListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.checkConnection()) {
			// prepareCommand must run first so that preparedCommand is filled in before sending.
			activity.prepareCommand();
			activity.sendCommand(activity.preparedCommand);

		}
	}
}
