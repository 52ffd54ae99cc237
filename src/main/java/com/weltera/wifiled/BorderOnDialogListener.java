/*
 * Dialog button handler that turns the border on, rebuilds the drawing with the current move mode
 * and border color, saves the flag as "borderFlag" and schedules a redraw.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class BorderOnDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    BorderOnDialogListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.borderEnabled = true;
        activity.resetDraw(activity.moveMode, activity.borderColor);
        activity.editor.putBoolean("borderFlag", activity.borderEnabled);
        activity.editor.commit();
        activity.ledView.postInvalidate();
    }
}
