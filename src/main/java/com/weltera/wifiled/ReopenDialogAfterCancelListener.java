package com.weltera.wifiled;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * Sets the dialog's mShowing field to true, so a dialog held open this way closes on dismiss.
 * Reflection failures go to errorMessage.
 */
class ReopenDialogAfterCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ReopenDialogAfterCancelListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            activity.errorMessage = e.getLocalizedMessage();
            e.printStackTrace();
        }
    }
}
