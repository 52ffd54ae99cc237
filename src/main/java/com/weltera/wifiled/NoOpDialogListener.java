/*
 * Dialog button handler that does nothing itself, leaving only the dialog's normal close on click.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    NoOpDialogListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 空实现
    }
}
