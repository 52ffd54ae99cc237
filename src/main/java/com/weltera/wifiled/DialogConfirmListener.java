/*
 * Dialog button handler that passes every click, whichever button, straight to the activity's
 * onDialogConfirm.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

/**
 * 确认监听器
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    DialogConfirmListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirm();
    }
}
