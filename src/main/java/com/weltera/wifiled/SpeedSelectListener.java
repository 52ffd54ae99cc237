/*
 * Stores the speed in byte 56 of the settings block as the position plus one, so the first entry
 * becomes 1. The same byte value is persisted under "speed".
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class SpeedSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	public SpeedSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.settingsBytes[56] = (byte)(arg2 + 1);
		activity.editor.putInt("speed", activity.settingsBytes[56]);
		activity.editor.commit();
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
