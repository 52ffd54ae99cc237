/*
 * Cycles the LED view's time display mode when tapped, but only after several checks. Rotated
 * fonts, an active clock, a display height under 16, or a width too small for the chosen time size
 * each show a message instead.
 */
package com.weltera.wifiled;

import android.view.View;

import com.RHXjianyi.wifiled.R;

class WidthClickListener implements View.OnClickListener {

    final MainActivity activity;

    WidthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.ledView.fontRotate) {
            if (this.activity.ledView.clockFlag != 0) {
                MainActivity.showMessage(this.activity, R.string.Dial_with_time_can_only_choose_one);
                return;
            }
            if (this.activity.ledView.getDisplayHeight() < 16) {
                MainActivity.showMessage(this.activity, R.string.Height_at_least_32);
                return;
            }
            int size = 8 + 2 * this.activity.fontSizeSpinner.getSelectedItemPosition();
            // Large time needs a width over 120 and small time over 88; a width of 100 passes only
            // for small time.
            if ((this.activity.ledView.largeTime && this.activity.ledView.getDisplayWidth() > 120)
                    || (!this.activity.ledView.largeTime && this.activity.ledView.getDisplayWidth() > 88)) {
                // timeFlag steps 0, 1, 2, wraps back to 0, and the view is then redrawn.
                this.activity.ledView.timeFlag++;
                if (this.activity.ledView.timeFlag == 3) {
                    this.activity.ledView.timeFlag = 0;
                }
                this.activity.ledView.invalidate();
                return;
            }
            MainActivity.showMessage(this.activity, R.string.Width_is_too_narrow);
            return;
        }
        MainActivity.showMessage(this.activity, R.string.Flip_fonts_can_not_be_added_time);
    }
}
