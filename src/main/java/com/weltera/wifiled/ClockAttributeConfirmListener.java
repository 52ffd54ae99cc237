/*
 * Redraws the LED preview when the clock-attribute dialog is confirmed, so the clock color already
 * saved by the spinner appears.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class ClockAttributeConfirmListener implements DialogInterface.OnClickListener {
	final ClockAttributeLongClickListener parent;

	ClockAttributeConfirmListener(ClockAttributeLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.ledView.invalidate();
	}
}
