package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

class ClockAttributeLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;

	ClockAttributeLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LinearLayout ll = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.clockattribute, null);
		Spinner spinner = ll.findViewById(R.id.clockColor);
		// Reuses the main color spinner's adapter so both list the same entries.
		spinner.setAdapter(activity.colorSpinner.getAdapter());
		// Starts at the saved color, so the first selection callback keeps it.
		spinner.setSelection(activity.ledView.clockColor);
		builder.setView(ll).setPositiveButton(R.string.Determine, new ClockAttributeConfirmListener(this));
		builder.create().show();
		// Attached after show(). Each choice is saved at once, not on OK.
		spinner.setOnItemSelectedListener(new ClockColorSelectListener(this));
		// Returning true consumes the long press so no ordinary click follows.
		return true;
	}

}
