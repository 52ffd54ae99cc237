/*
 * Spinner listener that stores the chosen move mode as a byte and saves it as "move".
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class MoveSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    MoveSelectedListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // No redraw happens here; the border dialogs pass moveMode to resetDraw.
        activity.moveMode = (byte) position;
        activity.editor.putInt("move", position);
        activity.editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
