/*
 * Forwards each click to the activity's sendSettings and adds no logic of its own.
 */
package com.weltera.wifiled;

import android.view.View;

// "应用"按钮监听器
public class ApplyClickListener implements android.view.View.OnClickListener
{
	set activity;
    public ApplyClickListener(set activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v)
	{
		activity.sendSettings();
	}
}
