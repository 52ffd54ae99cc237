/*
 * Applies a font size, then turns off the time or clock display if the wider text no longer fits
 * beside it. Each cleared flag is persisted, and the view is redrawn once at the end.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class FontSizeSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	public FontSizeSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
		activity.ledView.setSize(position);
		activity.editor.putInt("fontsize", position);
		activity.editor.commit();
		// Text width grows by 2 per size step, starting from 8. For example, position 3 gives 14.
		int len = position * 2 + 8;
		if (activity.ledView.timeFlag != 0) {
			// A large time needs 128 columns and a small one 96. For example, width 104 with a
			// small time leaves 8, which is under 14, so the time is dropped.
			if (activity.ledView.largeTime && (activity.ledView.getDisplayWidth() - 128 < len)) {
				activity.ledView.timeFlag = 0;
				activity.editor.putInt("timeFlag", 0);
				activity.editor.commit();
			} else if (!activity.ledView.largeTime && (activity.ledView.getDisplayWidth() - 96 < len)) {
				activity.ledView.timeFlag = 0;
				activity.editor.putInt("timeFlag", 0);
				activity.editor.commit();
			}
		}
		if (activity.ledView.clockFlag != 0) {
			// This is the same width rule ClockFlagClickListener checks before turning the clock
			// on.
			if ((activity.ledView.getDisplayWidth() - activity.ledView.getDisplayHeight()) < len) {
				activity.ledView.clockFlag = 0;
				activity.editor.putInt("clockFlag", activity.ledView.clockFlag);
				activity.editor.commit();
			}
		}
		activity.ledView.invalidate();
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
