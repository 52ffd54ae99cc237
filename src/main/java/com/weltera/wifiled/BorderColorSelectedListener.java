/*
 * Spinner listener that turns the chosen border color entry into a 1-based code, saves it as
 * "borderColor" and redraws the LED preview.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class BorderColorSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    BorderColorSelectedListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Offset by one so codes start at 1: the first entry, position 0, gives code 1.
        activity.borderColor = (byte) (position + 1);
        activity.editor.putInt("borderColor", position + 1);
        activity.editor.commit();
        activity.ledView.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
