/*
 * Dialog button handler that reads the brightness spinner, saves its position as "liangdu", writes
 * the matching level into byte 7 of the activity's shared brightness command and sends that
 * command.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.widget.Spinner;

class BrightnessSelectedListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final Spinner spinner;

    BrightnessSelectedListener(MainActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read at click time, so the value is whatever the spinner shows when the button is
        // pressed.
        int selected = spinner.getSelectedItemPosition();
        activity.editor.putInt("liangdu", selected);
        activity.editor.commit();
        // Position 0 gives 0x00 and each later position n gives n*16-1, so position 3 gives 0x2f
        // (47) and position 16 gives 0xff.
        switch (selected) {
            case 0:
                activity.brightnessCommand[7] = 0x00;
                break;
            case 1:
                activity.brightnessCommand[7] = 0x0f;
                break;
            case 2:
                activity.brightnessCommand[7] = 0x1f;
                break;
            case 3:
                activity.brightnessCommand[7] = 0x2f;
                break;
            case 4:
                activity.brightnessCommand[7] = 0x3f;
                break;
            case 5:
                activity.brightnessCommand[7] = 0x4f;
                break;
            case 6:
                activity.brightnessCommand[7] = 0x5f;
                break;
            case 7:
                activity.brightnessCommand[7] = 0x6f;
                break;
            case 8:
                activity.brightnessCommand[7] = 0x7f;
                break;
            case 9:
                // From 0x8f upward the value is past Java's byte range, so the cast stores it as a
                // negative byte with the same bit pattern; 0xff becomes -1.
                activity.brightnessCommand[7] = (byte) 0x8f;
                break;
            case 10:
                activity.brightnessCommand[7] = (byte) 0x9f;
                break;
            case 11:
                activity.brightnessCommand[7] = (byte) 0xaf;
                break;
            case 12:
                activity.brightnessCommand[7] = (byte) 0xbf;
                break;
            case 13:
                activity.brightnessCommand[7] = (byte) 0xcf;
                break;
            case 14:
                activity.brightnessCommand[7] = (byte) 0xdf;
                break;
            case 15:
                activity.brightnessCommand[7] = (byte) 0xef;
                break;
            case 16:
                activity.brightnessCommand[7] = (byte) 0xff;
                break;
            // Any other position, including -1 when nothing is selected, falls back to 0x00.
            default:
                activity.brightnessCommand[7] = 0x00;
                break;
        }
        // The same array is reused for every send, and this listener changes only byte 7 of it.
        activity.sendCommand(activity.brightnessCommand);
    }
}
