package com.weltera.wifiled;

import android.view.View;

import com.RHXjianyi.wifiled.R;

/**
 * Cycles the preview's time mode when a time can be added.
 */
class WidthClickListener implements View.OnClickListener {

    final MainActivity activity;

    WidthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Rotated fonts, an active dial, or a display under 16 high each block the time with a
        // toast.
        if (!this.activity.previewView.fontRotate) {
            if (this.activity.previewView.clockFlag != 0) {
                this.activity.showToast(R.string.Dial_with_time_can_only_choose_one);
                return;
            }
            if (this.activity.previewView.getDisplayHeight() < 16) {
                this.activity.showToast(R.string.Height_at_least_32);
                return;
            }
            int size = 8 + 2 * this.activity.sizeSpinner.getSelectedItemPosition();
            // Large time needs a width above 120, small time a width above 88.
            if ((this.activity.previewView.largeTime && this.activity.previewView.getDisplayWidth() > 120)
                    || (!this.activity.previewView.largeTime && this.activity.previewView.getDisplayWidth() > 88)) {
                // Steps 0, 1, 2, then wraps back to 0.
                this.activity.previewView.timeFlag++;
                if (this.activity.previewView.timeFlag == 3) {
                    this.activity.previewView.timeFlag = 0;
                }
                this.activity.previewView.invalidate();
                return;
            }
            this.activity.showToast(R.string.Width_is_too_narrow);
            return;
        }
        this.activity.showToast(R.string.Flip_fonts_can_not_be_added_time);
    }
}
