/*
 * Cycles the LED view's clock flag through 0, 1 and 2, then back to 0, redrawing after each step,
 * but only when the layout allows a dial. Otherwise it shows a message and leaves the flag alone.
 */
package com.weltera.wifiled;

import android.view.View;

import com.RHXjianyi.wifiled.R;

class ClockFlagClickListener implements View.OnClickListener {
	final MainActivity activity;

	ClockFlagClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.ledView.fontRotate) {
			MainActivity.showMessage(activity, R.string.Flip_fonts_can_not_be_added_dial);
		} else if (activity.ledView.timeFlag != 0) {
			MainActivity.showMessage(activity, R.string.Dial_with_time_can_only_choose_one);
		} else if (activity.ledView.getDisplayHeight() < 16) {
			MainActivity.showMessage(activity, R.string.Height_at_least_32);
		} else if (activity.ledView.getDisplayWidth() < activity.ledView.getDisplayHeight() + activity.fontSizeSpinner.getSelectedItemPosition() * 2 + 8) {
			MainActivity.showMessage(activity, R.string.Width_is_too_narrow);
		} else {
			activity.ledView.clockFlag++;
			if (activity.ledView.clockFlag == 3) {
				activity.ledView.clockFlag = 0;
			}
			activity.ledView.invalidate();
		}
	}
}
