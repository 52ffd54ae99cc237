/*
 * Saves the selected border index under "laceIdx" as the raw spinner position, with no range
 * check, and redraws the LED view so the preview can show the new border.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class LaceIndexSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    public LaceIndexSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.editor.putInt("laceIdx", position);
        this.activity.editor.commit();
        this.activity.ledView.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
