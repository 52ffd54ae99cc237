/*
 * Opens a single-choice dialog over setbackground.verticalPositions with the current
 * verticalPosition checked; the choice listener reaches setbackground again through this
 * listener's owner field.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;

class VerticalPositionClickListener
  implements View.OnClickListener
{
  final setbackground owner;

  VerticalPositionClickListener(setbackground activity)
  {
    this.owner = activity;
  }

  public void onClick(View v)
  {
    new AlertDialog.Builder(this.owner)
      .setTitle("垂直位置")
      .setSingleChoiceItems(setbackground.verticalPositions, this.owner.verticalPosition, new VerticalPositionChoiceListener(this))
      .show();
  }
}
