/*
 * Spinner listener for the timing colour. The chosen position becomes the LED view's timingColor,
 * the view is redrawn, and the value is saved under "timingColor" in the activity's preferences.
 * When nothing is selected, the previous colour stays.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

class TimingColorListener implements AdapterView.OnItemSelectedListener {
	final TimingPanelHolder holder;

	TimingColorListener(TimingPanelHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View v,
			int position, long id) {
		holder.activity.ledView.timingColor = position;
		holder.activity.ledView.invalidate(); // Force refresh color

		holder.activity.editor.putInt("timingColor", holder.activity.ledView.timingColor);
		holder.activity.editor.commit();
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {

	}
}
