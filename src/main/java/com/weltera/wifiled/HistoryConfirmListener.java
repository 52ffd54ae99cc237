/*
 * Applies the picked history entry: reads historyList at the activity's historyIndex, puts it into
 * the text input and the LED view, redraws and closes the dialog.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

/**
 * 确认监听器
 */
class HistoryConfirmListener implements DialogInterface.OnClickListener {
    final HistoryClickListener owner;
    HistoryConfirmListener(HistoryClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // historyIndex must be inside historyList at click time.
        owner.activity.textInput.setText(owner.activity.historyList
                .get(owner.activity.historyIndex));
        owner.activity.ledView.setText(owner.activity.historyList
                .get(owner.activity.historyIndex));
        owner.activity.ledView.invalidate();
        dialog.dismiss();
    }
}
