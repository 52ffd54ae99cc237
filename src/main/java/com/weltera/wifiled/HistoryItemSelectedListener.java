/*
 * Records the tapped row of the history list in the activity's historyIndex; the confirm button
 * reads it later.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

/**
 * 选择项监听器
 */
class HistoryItemSelectedListener implements DialogInterface.OnClickListener {
    final HistoryClickListener owner;
    HistoryItemSelectedListener(HistoryClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.historyIndex = which;
    }
}
