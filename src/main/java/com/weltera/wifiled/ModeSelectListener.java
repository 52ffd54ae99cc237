/*
 * Applies a preset when a display mode is chosen. In the quick layout, each mode index sets the
 * colour, OE, data and scan spinners together with their params slots. In the advanced layout,
 * those four spinners are restored from saved preferences instead. The mode index itself is stored
 * in params[7] in every case.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class ModeSelectListener implements AdapterView.OnItemSelectedListener
{
	set activity;
	public ModeSelectListener(set activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The advanced layout restores the last saved choices. When nothing is stored, OE and scan
		// default to 1 and data and colour default to 0. No params slot is written in this branch
		// except params[7] below.
		if (activity.advancedMode) {
			activity.oeSpinner.setSelection(activity.prefs.getInt("OE", 1));
			activity.dataSpinner.setSelection(activity.prefs.getInt("data", 0));
			activity.scanSpinner.setSelection(activity.prefs.getInt("scan", 1));
			activity.colorSpinner.setSelection(activity.prefs.getInt("color", 0));
		} else {
			// preset per mode: color, OE, data, scan
			switch (arg2)
			{
			// Each case writes spinners and params in matching pairs: colour with params[6], OE
			// with params[2], data with params[4] and scan with params[5]. These are the same
			// slots the single-spinner listeners fill.
			case 0:
				activity.colorSpinner.setSelection(0);
				activity.oeSpinner.setSelection(0);
				activity.dataSpinner.setSelection(0);
				activity.scanSpinner.setSelection(0);
				activity.params[6] = 0;
				activity.params[2] = 0;
				activity.params[4] = 0;
				activity.params[5] = 0;
				break;
			case 1:
				activity.colorSpinner.setSelection(0);
				activity.oeSpinner.setSelection(1);
				activity.dataSpinner.setSelection(0);
				activity.scanSpinner.setSelection(1);
				activity.params[6] = 0;
				activity.params[2] = 1;
				activity.params[4] = 0;
				activity.params[5] = 1;		
				break;
			// This preset is identical to case 6: all zero except scan 2.
			case 2:
				activity.colorSpinner.setSelection(0);
				activity.oeSpinner.setSelection(0);
				activity.dataSpinner.setSelection(0);
				activity.scanSpinner.setSelection(2);
				activity.params[6] = 0;
				activity.params[2] = 0;
				activity.params[4] = 0;
				activity.params[5] = 2;			
				break;
			case 3:
				activity.colorSpinner.setSelection(1);
				activity.oeSpinner.setSelection(0);
				activity.dataSpinner.setSelection(0);
				activity.scanSpinner.setSelection(0);
				activity.params[6] = 1;
				activity.params[2] = 0;
				activity.params[4] = 0;
				activity.params[5] = 0;
				break;
			case 4:
				activity.colorSpinner.setSelection(1);
				activity.oeSpinner.setSelection(1);
				activity.dataSpinner.setSelection(1);
				activity.scanSpinner.setSelection(1);
				activity.params[6] = 1;
				activity.params[2] = 1;
				activity.params[4] = 1;
				activity.params[5] = 1;	
				break;
			// This preset is identical to case 7: colour, data and scan 1, OE 0.
			case 5:
				activity.colorSpinner.setSelection(1);
				activity.oeSpinner.setSelection(0);
				activity.dataSpinner.setSelection(1);
				activity.scanSpinner.setSelection(1);
				activity.params[6] = 1;
				activity.params[2] = 0;
				activity.params[4] = 1;
				activity.params[5] = 1;	
				break;
			case 6:
				activity.colorSpinner.setSelection(0);
				activity.oeSpinner.setSelection(0);
				activity.dataSpinner.setSelection(0);
				activity.scanSpinner.setSelection(2);
				activity.params[6] = 0;
				activity.params[2] = 0;
				activity.params[4] = 0;
				activity.params[5] = 2;	
				break;
			case 7:
				activity.colorSpinner.setSelection(1);
				activity.oeSpinner.setSelection(0);
				activity.dataSpinner.setSelection(1);
				activity.scanSpinner.setSelection(1);
				activity.params[6] = 1;
				activity.params[2] = 0;
				activity.params[4] = 1;
				activity.params[5] = 1;
				break;
			// An index past 7 changes no spinner, but it is still recorded below.
			default:break;
			}
		}
		// Recorded in both layouts and for any index, after the preset has been applied.
		activity.params[7] = arg2;
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
