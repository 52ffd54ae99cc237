package com.weltera.wifiled;

import android.view.View;

import com.RHXjianyi.wifiled.R;

public class ToggleModeClickListener
  implements View.OnClickListener
{
  final setnew owner;

  public ToggleModeClickListener(setnew activity)
  {
    this.owner = activity;
  }

  /**
   * Flips between quick and advanced mode. The panel is shown (VISIBLE) or removed (GONE),
   * and the new mode is persisted as "fastflag".
   */
  public void onClick(View v)
  {
    if (this.owner.advancedMode)
    {
      this.owner.advancedPanel.setVisibility(View.GONE);
      this.owner.advancedButton.setText(R.string.Advanced_Settings);
      this.owner.modeSpinner.setClickable(true);
    }else{
      this.owner.advancedPanel.setVisibility(View.VISIBLE);
      this.owner.advancedButton.setText(R.string.Quick_Settings);
      this.owner.modeSpinner.setClickable(false);
    }
	// The flip comes after the UI update, so the branches above test the old mode.
	this.owner.advancedMode = !this.owner.advancedMode;
    this.owner.prefsEditor.putBoolean("fastflag", this.owner.advancedMode);
    this.owner.prefsEditor.commit();
  }
}
