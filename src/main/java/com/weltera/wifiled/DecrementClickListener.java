/*
 * Lowers the speed by one on each click and shows it in speedText, with zero as the floor.
 */
package com.weltera.wifiled;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {
	setbackground activity;
	DecrementClickListener(setbackground activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String spd_string = activity.speedText.getText().toString();
		// The text is only checked for emptiness; the value that is decremented is activity.speed,
		// not the parsed text.
		if ((spd_string == null) || (spd_string.equals(""))) {
			activity.speed = 0;
			activity.speedText.setText("0");
		}
		activity.speed--;
		// Going below zero undoes the step and leaves the text as it was.
		if (activity.speed < 0) {
			activity.speed += 1;
		} else {
			activity.speedText.setText(String.valueOf(activity.speed));
		}
	}
}
