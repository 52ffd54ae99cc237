/*
 * Copies the timing color spinner position straight into the LED view's timingColor and saves it
 * under "timingColor". The position serves as the color index, so it follows the order of the
 * shared color adapter.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class TimingColorSelectListener implements AdapterView.OnItemSelectedListener {
    final TimingLongClickListener parent;

    TimingColorSelectListener(TimingLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.parent.activity.ledView.timingColor = position;
        this.parent.activity.editor.putInt("timingColor", this.parent.activity.ledView.timingColor);
        this.parent.activity.editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
