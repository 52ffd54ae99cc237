/*
 * Writes the chosen show mode into byte 55 of the settings block, onto the LED view for the
 * preview and into the "show" preference, then redraws.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class ShowModeSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	public ShowModeSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.settingsBytes[55] = (byte) arg2;
		activity.ledView.showMode = arg2;
		activity.editor.putInt("show", arg2);
		activity.editor.commit();
		activity.ledView.invalidate();
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
