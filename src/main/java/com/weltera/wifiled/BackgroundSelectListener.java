/*
 * Saves the chosen spinner position under the "background" preference key and commits at once. It
 * does not redraw the LED preview, and an empty selection changes nothing.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class BackgroundSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	public BackgroundSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.editor.putInt("background", arg2);
		activity.editor.commit();
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
