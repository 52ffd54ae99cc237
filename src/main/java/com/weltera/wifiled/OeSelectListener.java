/*
 * Stores the OE spinner position as the raw value in params[2], the same slot that
 * ModeSelectListener presets write.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

/** OE选择监听器 */
public class OeSelectListener implements AdapterView.OnItemSelectedListener
{
	set activity;

	public OeSelectListener(set activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{
		activity.params[2] = arg2;
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
