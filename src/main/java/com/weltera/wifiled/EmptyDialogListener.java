/*
 * Dialog button handler with no action, used where a button only needs the dialog's standard
 * dismissal on click.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

/**
 * 空对话框点击监听
 */
class EmptyDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    EmptyDialogListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 空实现
    }
}
