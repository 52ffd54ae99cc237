/*
 * Dialog button handler that closes the dialog it belongs to; the history button uses it for its
 * empty-history notice.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

/**
 * 对话框点击监听器
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final HistoryClickListener owner;
    DismissDialogListener(HistoryClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
