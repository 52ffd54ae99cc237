/*
 * Stores the position picked in the vertical single-choice dialog on setbackground and sets the
 * label to the matching character for indices 0 to 2; any other index is stored without changing
 * the label.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class VerticalPositionChoiceListener
  implements DialogInterface.OnClickListener
{
  final VerticalPositionClickListener owner;

  VerticalPositionChoiceListener(VerticalPositionClickListener listener)
  {
    this.owner = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.owner.verticalPosition = which;
    if (this.owner.owner.verticalPosition == 0)
      this.owner.owner.verticalLabel.setText("上");
    else if (this.owner.owner.verticalPosition == 1)
      this.owner.owner.verticalLabel.setText("中");
    else if (this.owner.owner.verticalPosition == 2)
      this.owner.owner.verticalLabel.setText("下");
    // Picking a single-choice item does not close the dialog by itself, so it is dismissed here.
    dialog.dismiss();
  }
}
