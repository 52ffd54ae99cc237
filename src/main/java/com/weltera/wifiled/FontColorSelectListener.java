/*
 * Applies the chosen font color to the LED view's paint and mirrors it in the activity's fontColor
 * field and the "fontColor" preference. It then redraws so the preview shows the color.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class FontColorSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	public FontColorSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3) {
		activity.ledView.setPaintColor(position);
		activity.fontColor = position;
		activity.editor.putInt("fontColor", position);
		activity.editor.commit();
		activity.ledView.invalidate();
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
