/*
 * Saves the border speed spinner position under "laceSpeed" and commits it at once; nothing else
 * changes here, and the preview is not redrawn.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class LaceSpeedSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    public LaceSpeedSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.editor.putInt("laceSpeed", position);
        this.activity.editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
