/*
 * Dialog button handler that saves the frequency spinner position as "frequency", writes the
 * matching value into byte 7 of the shared frequency command and sends it.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.widget.Spinner;

class FrequencySelectedListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final Spinner spinner;

    FrequencySelectedListener(MainActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int selected = spinner.getSelectedItemPosition();
        activity.editor.putInt("frequency", selected);
        activity.editor.commit();
        // Positions 0 to 7 map to 0, 2, 4, 5, 6, 8, 10 and 12; the steps are uneven, so position 3
        // gives 5, not 6.
        switch (selected) {
            case 0:
                activity.frequencyCommand[7] = 0x00;
                break;
            case 1:
                activity.frequencyCommand[7] = 0x02;
                break;
            case 2:
                activity.frequencyCommand[7] = 0x04;
                break;
            case 3:
                activity.frequencyCommand[7] = 0x05;
                break;
            case 4:
                activity.frequencyCommand[7] = 0x06;
                break;
            case 5:
                activity.frequencyCommand[7] = 0x08;
                break;
            case 6:
                activity.frequencyCommand[7] = 0x0a;
                break;
            case 7:
                activity.frequencyCommand[7] = 0x0c;
                break;
            // Any other position, including -1 when nothing is selected, sends 0x00 like position
            // 0.
            default:
                activity.frequencyCommand[7] = 0x00;
                break;
        }
        activity.sendCommand(activity.frequencyCommand);
    }
}
