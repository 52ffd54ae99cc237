/*
 * Keeps the Dskgj panel's first open and close time pickers in step with its first checkbox: both
 * are enabled when it is checked and disabled otherwise.
 */
package com.weltera.wifiled;

import android.view.View;

class EnableToggleClickListener implements View.OnClickListener {
    final Dskgj panel;

    EnableToggleClickListener(Dskgj panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.openCheckBox1.isChecked()) {
            panel.openTimePicker1.setEnabled(true);
            panel.closeTimePicker1.setEnabled(true);
        } else {
            panel.openTimePicker1.setEnabled(false);
            panel.closeTimePicker1.setEnabled(false);
        }
    }
}
