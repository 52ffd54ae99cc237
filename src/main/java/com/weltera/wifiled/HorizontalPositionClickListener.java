/*
 * Opens a single-choice dialog over setbackground.horizontalPositions with the current
 * horizontalPosition checked; the choice listener reaches setbackground again through this
 * listener's owner field.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;

class HorizontalPositionClickListener
  implements View.OnClickListener
{
  final setbackground owner;

  HorizontalPositionClickListener(setbackground activity)
  {
    this.owner = activity;
  }

  public void onClick(View v)
  {
    new AlertDialog.Builder(this.owner)
      .setTitle("水平位置")
      .setSingleChoiceItems(setbackground.horizontalPositions, this.owner.horizontalPosition, new HorizontalPositionChoiceListener(this))
      .show();
  }
}
