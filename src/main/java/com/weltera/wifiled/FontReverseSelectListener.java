/*
 * Stores the font-reverse spinner choice: any position other than 0 turns reversal on. The flag is
 * saved under "FontRevrseFlag", and the LED preview text is reset from the input box and redrawn.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class FontReverseSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    FontReverseSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position != 0) {
            this.activity.ledView.fontReverse = true;
        } else {
            this.activity.ledView.fontReverse = false;
        }
        // commit() writes synchronously, so the saved flag is on disk before the preview is
        // rebuilt below.
        this.activity.editor.putBoolean("FontRevrseFlag", this.activity.ledView.fontReverse);
        this.activity.editor.commit();
        this.activity.ledView.setText(this.activity.textInput.getText().toString());
        this.activity.ledView.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
