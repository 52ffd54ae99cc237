/*
 * Turns the chosen clock-size item into a pixel size in params[3]. It then resizes the activity's
 * clockSizes list so it offers only the sizes that maxPixels still allows.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

/** "选择时钟尺寸"下拉列表监听器*/

public class ClockSizeSelectListener implements AdapterView.OnItemSelectedListener
{
	set activity;
	public ClockSizeSelectListener(set activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{
		// Item index n maps to 8·(n+1) pixels, so index 0 gives 8 and index 3 gives 32.
		activity.params[3] = 8 * (arg2 + 1);
		// The target list length is maxPixels / size / 8. For example, maxPixels 512 with size 32
		// allows 2 entries, and the list grows or is trimmed from the end to reach 2.
		if (activity.maxPixels / activity.params[3] / 8 > activity.clockSizes.size())
		{
			for (int i = activity.clockSizes.size();i < activity.maxPixels / activity.params[3] / 8;i ++)
				activity.clockSizes.add("" + 8 * (i + 1));
		}
		else
		{
			for (int i = activity.clockSizes.size();i > activity.maxPixels / activity.params[3] / 8;i --)
				activity.clockSizes.remove(i - 1);
		}
		// Any size below 32 clears both clockFlag and timeFlag and commits them.
		if(activity.params[3] < 32)
		{
			activity.editor.putInt("clockFlag", 0);
			activity.editor.putInt("timeFlag", 0);
			activity.editor.commit();
		}
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{}
}
