/*
 * On each click, keeps the second open and close time pickers in step with the second open
 * checkbox: both are enabled when it is checked and disabled when it is not.
 */
package com.weltera.wifiled;

import android.view.View;

class ToggleEnabledListener implements View.OnClickListener {
    final Dskgj owner;

    ToggleEnabledListener(Dskgj owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.openCheckBox2.isChecked()) {
            this.owner.openTimePicker2.setEnabled(true);
            this.owner.closeTimePicker2.setEnabled(true);
        }else{
            this.owner.openTimePicker2.setEnabled(false);
            this.owner.closeTimePicker2.setEnabled(false);
        }
    }
}
