/*
 * Stores the position picked in the horizontal single-choice dialog on setbackground and sets the
 * label to the matching character for indices 0 to 2; any other index is stored without changing
 * the label.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class HorizontalPositionChoiceListener
  implements DialogInterface.OnClickListener
{
  final HorizontalPositionClickListener owner;

  HorizontalPositionChoiceListener(HorizontalPositionClickListener listener)
  {
    this.owner = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.owner.horizontalPosition = which;
    if (this.owner.owner.horizontalPosition == 0)
      this.owner.owner.horizontalLabel.setText("左");
    else if (this.owner.owner.horizontalPosition == 1)
      this.owner.owner.horizontalLabel.setText("中");
    else if (this.owner.owner.horizontalPosition == 2)
      this.owner.owner.horizontalLabel.setText("右");
    // Picking a single-choice item does not close the dialog by itself, so it is dismissed here.
    dialog.dismiss();
  }
}
