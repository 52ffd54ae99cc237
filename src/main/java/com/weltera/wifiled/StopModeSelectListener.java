/*
 * Stores the chosen stop mode as the raw position in byte 57 of the settings block and under the
 * "stop" preference. Nothing is redrawn.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class StopModeSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    public StopModeSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.settingsBytes[57] = (byte)arg2;
        activity.editor.putInt("stop", arg2);
        activity.editor.commit();
    }

    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
