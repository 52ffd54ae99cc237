package com.weltera.wifiled;

import android.view.View;

class FirstActionListener implements View.OnClickListener {
	final MainActivity activity;

	FirstActionListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// screenOn runs only when checkConnection returns true.
		if (activity.checkConnection())
			activity.screenOn();
	}
}
