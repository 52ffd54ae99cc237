package com.weltera.wifiled;

import android.view.View;

class ThirdActionListener implements View.OnClickListener {
	final MainActivity activity;

	ThirdActionListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// restartCard runs only when checkConnection returns true.
		if (activity.checkConnection())
			activity.restartCard();
	}
}
