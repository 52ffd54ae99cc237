package com.weltera.wifiled;

import android.view.View;

class SecondActionListener implements View.OnClickListener {
	final MainActivity activity;

	SecondActionListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// screenOff runs only when checkConnection returns true.
		if (activity.checkConnection())
			activity.screenOff();
	}
}
