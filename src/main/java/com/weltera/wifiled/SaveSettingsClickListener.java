/*
 * Dialog button handler that saves the screen settings, applies them to the activity and LED view,
 * and resets the preview.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

import com.RHXjianyi.wifiled.R;

class SaveSettingsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    SaveSettingsClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 保存设置至SharedPreferences中
        activity.editor.putInt("width", activity.screenWidth);
        activity.editor.putInt("height", activity.screenHeight);
        activity.editor.putInt("color", activity.colorMode);
        activity.editor.putInt("OE", activity.oeMode);
        activity.editor.putInt("data", activity.dataMode);
        activity.editor.putInt("fastsetspinner", activity.fastSetMode);
        // Everything is committed first, so the stored values are already saved before the apply
        // calls run.
        activity.editor.commit();
        activity.applyColorMode(activity.colorMode);
        activity.applyOeMode(activity.oeMode);
        activity.applyDataMode(activity.dataMode);
        activity.applyFastSetMode(activity.fastSetMode);
        // The view takes the new width and height before refreshScreen runs, and screenChanged is
        // set only after it.
        activity.ledView.setW(activity.screenWidth);
        activity.ledView.setH(activity.screenHeight);
        activity.refreshScreen();
        activity.screenChanged = true;
        // The preview text is reset to the default message string.
        activity.ledView.setText(activity.getResources().getString(R.string.message));
        activity.ledView.postInvalidate();
    }
}
