/*
 * Stores the clock color picked in the clock-attribute dialog on the LED view and in preferences
 * under "clockColor". The redraw waits for the dialog's confirm button.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class ClockColorSelectListener implements AdapterView.OnItemSelectedListener {
	final ClockAttributeLongClickListener parent;

	ClockColorSelectListener(ClockAttributeLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The parameter named parent shadows the field, so this.parent is needed to reach the
		// activity.
		this.parent.activity.ledView.clockColor = position;
		this.parent.activity.editor.putInt("clockColor", this.parent.activity.ledView.clockColor);
		this.parent.activity.editor.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
