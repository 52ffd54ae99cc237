/*
 * Stores the font-rotate spinner choice: position 0 turns rotation off, and anything else turns it
 * on and clears the LED view's time and clock flags; the flag is then saved and the view redrawn.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class FontRotateSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    FontRotateSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            this.activity.ledView.fontRotate = false;
        } else {
            this.activity.ledView.fontRotate = true;
            // Rotation and time display are kept apart: WidthClickListener also refuses to add
            // time while rotation is on.
            this.activity.ledView.timeFlag = 0;
            this.activity.ledView.clockFlag = 0;
        }
        this.activity.editor.putBoolean("fontRotateFlag", this.activity.ledView.fontRotate);
        this.activity.editor.commit();
        this.activity.ledView.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
