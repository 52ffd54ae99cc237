/*
 * Opens a history picker: an empty history gets a one-button notice, otherwise a single-choice
 * list whose taps HistoryItemSelectedListener records in the activity and whose confirm button
 * HistoryConfirmListener handles.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;

/**
 * 历史记录按钮监听器
 * 弹出历史记录选择对话框。
 */
class HistoryClickListener implements View.OnClickListener {
    final MainActivity activity;
    HistoryClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The list is copied into an array of its current size, so later changes to historyList do
        // not alter an open dialog's rows.
        String[] list = new String[activity.historyList.size()];
        activity.historyList.toArray(list);
        if (list.length == 0) { // 历史记录为空
            builder.setMessage("没有历史记录");
            builder.setTitle("提示");
            builder.setPositiveButton("确定",
                    new DismissDialogListener(this)).show();
        } else {
            // Item 0 is drawn as checked, so it is the choice until another item is tapped.
            activity.historyIndex = 0;
            builder.setTitle("历史记录")
                    .setIcon(
                            android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(list, 0,
                            new HistoryItemSelectedListener(this));
            builder.setPositiveButton("确定",
                    new HistoryConfirmListener(this));
            // Cancel has no listener, so it closes the dialog and leaves the text unchanged.
            builder.setNegativeButton("取消", null).show();
        }
    }
}
