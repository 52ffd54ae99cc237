/*
 * Clears both timer checkboxes and bytes 7 through 14 of Dskgj's frame, then shows a cancelable
 * sending dialog and starts a SendThread to transmit the frame.
 */
package com.weltera.wifiled;

import android.app.ProgressDialog;
import android.view.View;

import com.RHXjianyi.wifiled.R;

class ClearAndSendClickListener implements View.OnClickListener
{
  final Dskgj owner;

  ClearAndSendClickListener(Dskgj dskgj)
  {
    this.owner = dskgj;
  }

  public void onClick(View v) {
    this.owner.openCheckBox1.setChecked(false);
    this.owner.openCheckBox2.setChecked(false);
    // The loop zeroes frame[7] to frame[14]; when i reaches 15 it shows the dialog, starts the
    // send and breaks, so frame must hold at least 15 bytes.
    for (int i = 7; ; i++)
    {
      if (i >= 15){
        this.owner.progressDialog = ProgressDialog.show(this.owner, this.owner.getResources().getString(R.string.sending) + "...", this.owner.getResources().getString(R.string.sending_1) + "...");
        this.owner.progressDialog.setCancelable(true);
        new SendThread(this.owner).start();
        break;
      }
      this.owner.frame[i] = 0;
    }
  }
}
