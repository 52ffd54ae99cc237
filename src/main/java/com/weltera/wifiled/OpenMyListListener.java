/*
 * Opens the mylist screen from the main activity when the view it is attached to is clicked.
 */
package com.weltera.wifiled;

import android.content.Intent;
import android.view.View;

class OpenMyListListener implements View.OnClickListener {
	final MainActivity activity;

	OpenMyListListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, mylist.class);
		activity.startActivity(intent);
	}
}
