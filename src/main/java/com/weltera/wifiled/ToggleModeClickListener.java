package com.weltera.wifiled;

import android.view.View;

import com.RHXjianyi.wifiled.R;

public class ToggleModeClickListener
  implements View.OnClickListener
{
  final setnew owner;

  public ToggleModeClickListener(setnew paramSetnew)
  {
    this.owner = paramSetnew;
  }

  /**
   * Flips between quick and advanced mode. The panel is shown (VISIBLE) or removed (GONE),
   * and the new mode is persisted as "fastflag".
   */
  public void onClick(View paramView)
  {
    if (this.owner.quickMode)
    {
      this.owner.quickPanel.setVisibility(View.GONE);
      this.owner.modeText.setText(R.string.Advanced_Settings);
      this.owner.modeButton.setClickable(true);
    }else{
      this.owner.quickPanel.setVisibility(View.VISIBLE);
      this.owner.modeText.setText(R.string.Quick_Settings);
      this.owner.modeButton.setClickable(false);
    }
	// The flip comes after the UI update, so the branches above test the old mode.
	this.owner.quickMode = !this.owner.quickMode;
    this.owner.prefsEditor.putBoolean("fastflag", this.owner.quickMode);
    this.owner.prefsEditor.commit();
  }
}
