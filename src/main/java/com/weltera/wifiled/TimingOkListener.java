/*
 * Handles the timing dialog's OK button: the spinners have already saved their choices, so it only
 * redraws the LED view and closes the dialog.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class TimingOkListener implements DialogInterface.OnClickListener {
    final TimingLongClickListener parent;

    TimingOkListener(TimingLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.ledView.invalidate();
        dialog.dismiss();
    }
}
