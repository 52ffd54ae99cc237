package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;

class VerticalPositionClickListener
  implements View.OnClickListener
{
  final setbackground owner;

  VerticalPositionClickListener(setbackground paramSetbackground)
  {
    this.owner = paramSetbackground;
  }

  /**
   * Opens a single-choice list preselected at the current vertical position.
   * VerticalPositionChoiceListener handles the pick.
   */
  public void onClick(View paramView)
  {
    new AlertDialog.Builder(this.owner)
      .setTitle("垂直位置")
      .setSingleChoiceItems(setbackground.verticalPositions, this.owner.verticalPosition, new VerticalPositionChoiceListener(this))
      .show();
  }
}
