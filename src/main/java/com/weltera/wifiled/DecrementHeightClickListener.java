/*
 * Lowers the LED view's height offset by one per click and redraws. No lower bound is applied
 * here.
 */
package com.weltera.wifiled;

import android.view.View;

public class DecrementHeightClickListener implements View.OnClickListener {
    final MainActivity activity;

    public DecrementHeightClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.ledView.heightOffset--;
        activity.ledView.invalidate();
    }
}
