/*
 * Copies the scan spinner position into params[5], the same slot that ModeSelectListener presets
 * write in the quick layout.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

/** "动态 / 静态"设定监听器 */

public class ScanSelectListener implements AdapterView.OnItemSelectedListener
{
	set activity;

	public ScanSelectListener(set activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.params[5] = arg2;
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
