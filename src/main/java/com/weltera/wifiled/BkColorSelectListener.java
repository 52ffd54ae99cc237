/*
 * Saves the chosen spinner position under the "bkColor" preference key and commits right away. The
 * preview is not invalidated here, and an empty selection changes nothing.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class BkColorSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	public BkColorSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.editor.putInt("bkColor", arg2);
		activity.editor.commit();
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
