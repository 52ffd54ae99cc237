/*
 * Sets whether the time display is large from the clock-type spinner in the timing dialog:
 * position 0 means large, anything else small. The flag is saved under "timeDXFlag".
 * WidthClickListener uses it to pick the minimum width: over 120 for large time, over 88 for
 * small.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class TimeDxSelectListener implements AdapterView.OnItemSelectedListener {
    final TimingLongClickListener parent;

    TimeDxSelectListener(TimingLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            this.parent.activity.ledView.largeTime = true;
        } else {
            this.parent.activity.ledView.largeTime = false;
        }
        this.parent.activity.editor.putBoolean("timeDXFlag", this.parent.activity.ledView.largeTime);
        this.parent.activity.editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
