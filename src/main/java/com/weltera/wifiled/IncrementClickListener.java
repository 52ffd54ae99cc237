/*
 * Button handler that adds one to the LED view's step counter and redraws, with no upper bound in
 * this code.
 */
package com.weltera.wifiled;

import android.view.View;

public class IncrementClickListener implements View.OnClickListener {
    final MainActivity activity;

    public IncrementClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ledView.step++;
        activity.ledView.invalidate();
    }
}
