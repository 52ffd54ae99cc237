/*
 * Switches the shared activity between its quick and advanced layouts on each click, then saves
 * the new state under the "fastflag" preference. The advanced layout shows both option panels and
 * greys out the mode spinner so it can't be clicked; the quick layout reverses all of this.
 */
package com.weltera.wifiled;

import android.graphics.Color;
import android.view.View;

import com.RHXjianyi.wifiled.R;

public class AdvancedToggleListener implements View.OnClickListener
{
    set activity;
    public AdvancedToggleListener(set activity)
    {
    	this.activity = activity;
    }
	@Override
	public void onClick(View v)
	{
	    // The branch reads the old state, and the flag is flipped only after the views change, so
	    // true here means the advanced layout is being left.
	    if(activity.advancedMode)
	    {
	    	activity.advancedPanel.setVisibility(View.GONE);
	    	activity.advancedOptions.setVisibility(View.GONE);
	    	activity.advancedButton.setText(R.string.Advanced_Settings);
	    	activity.modeSpinner.setClickable(true);
	    	activity.modeSpinner.setBackgroundColor(Color.WHITE);
	    }
	    else
	    {
	    	activity.advancedPanel.setVisibility(View.VISIBLE);
	    	activity.advancedOptions.setVisibility(View.VISIBLE);
	    	activity.advancedButton.setText(R.string.Quick_Settings);
	    	activity.modeSpinner.setClickable(false);
	    	activity.modeSpinner.setBackgroundColor(Color.GRAY);
	    }
		activity.advancedMode = !activity.advancedMode;
		activity.editor.putBoolean("fastflag", activity.advancedMode);
		activity.editor.commit();
	}
}
