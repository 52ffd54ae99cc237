/*
 * On click, passes the work to the main activity's reset method and does nothing else.
 */
package com.weltera.wifiled;

import android.view.View;

class ResetListener implements View.OnClickListener {
	final MainActivity activity;

	ResetListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.reset();
	}
}
