package com.weltera.wifiled;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Zoom-out button handler for the LED view.
 */
class ScaleDownClickListener implements View.OnClickListener {
    final MainActivity activity;
    ScaleDownClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        float scale = ViewHelper.getScaleX(activity.ledView);
        // Above 1 the scale drops by whole steps, then by 0.1: 2.5 goes to 1.5, then 0.5, 0.4,
        // 0.3, and stops once it is no longer above 0.2. Both axes follow the X scale.
        if (scale > 1.0f) {
            ViewHelper.setScaleX(activity.ledView, scale-1.0f);
            ViewHelper.setScaleY(activity.ledView, scale-1.0f);
        } else if (scale > 0.2) {
            ViewHelper.setScaleX(activity.ledView, (float) (scale-0.1));
            ViewHelper.setScaleY(activity.ledView, (float) (scale-0.1));
        }
    }
}
