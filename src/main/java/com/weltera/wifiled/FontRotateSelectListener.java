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
        // Item 0 turns rotation off.
        if (position == 0) {
            this.activity.previewView.fontRotate = false;
        } else {
            this.activity.previewView.fontRotate = true;
            // Turning rotation on clears the time mode and the dial, since WidthClickListener
            // refuses a time while fonts are rotated.
            this.activity.previewView.timeFlag = 0;
            this.activity.previewView.clockFlag = 0;
        }
        this.activity.editor.putBoolean("fontRotateFlag", this.activity.previewView.fontRotate);
        this.activity.editor.commit();
        this.activity.previewView.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
