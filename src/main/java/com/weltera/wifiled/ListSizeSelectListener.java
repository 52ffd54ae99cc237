/*
 * Maps the chosen list-size item to a pixel size in params[1]. It then rebuilds listSizes so its
 * entries stay within both maxPixels and sizeLimit.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

/** "选择列表尺寸"下拉列表监听器*/

public class ListSizeSelectListener implements AdapterView.OnItemSelectedListener
{
	set activity;
	public ListSizeSelectListener(set activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3)
	{
		activity.params[1] = 8 * (arg2 + 1);
		// When the room left is above sizeLimit, the list is refilled from scratch with sizeLimit
		// / 8 entries. For example, sizeLimit 64 gives 8, 16, … 64.
		if (activity.maxPixels / activity.params[1] > activity.sizeLimit)
		{
			activity.listSizes.clear();
			for (int i = 0;i < activity.sizeLimit / 8;i ++)
				activity.listSizes.add("" + 8 * (i + 1));
		}
		else
		{
			// Otherwise the list reaches length maxPixels / size / 8 by appending entries or
			// trimming them from the end.
			if (activity.maxPixels / activity.params[1] / 8 > activity.listSizes.size())
			{
				for (int i = activity.listSizes.size();i < activity.maxPixels / activity.params[1] / 8;i ++)
					activity.listSizes.add("" + 8 * (i + 1));
			}
			else
			{
				for (int i = activity.listSizes.size();i > activity.maxPixels / activity.params[1] / 8;i --)
					activity.listSizes.remove(i - 1);
			}
		}
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
