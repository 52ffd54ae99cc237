/*
 * Opens the timing settings dialog on a long press. It inflates the timing layout into the
 * activity's timingLayout, reuses the main color spinner's adapter and preselects the saved clock
 * type and color. The dialog's OK button redraws the preview. Listeners are attached after the
 * dialog is shown, and returning true consumes the long press.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

class TimingLongClickListener implements View.OnLongClickListener {

    final MainActivity activity;

    TimingLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        this.activity.timingLayout = ((LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.timing1, null));
        ((Spinner) this.activity.timingLayout.findViewById(R.id.timingColor)).setAdapter(this.activity.colorSpinner.getAdapter());
        // Both start at the saved choices, so the first selection callbacks keep them.
        ((Spinner) this.activity.timingLayout.findViewById(R.id.clockType)).setSelection(this.activity.ledView.largeTime ? 0 : 1);
        ((Spinner) this.activity.timingLayout.findViewById(R.id.timingColor)).setSelection(this.activity.ledView.timingColor);
        builder.setView(this.activity.timingLayout).setPositiveButton(R.string.Determine, new TimingOkListener(this));
        builder.create().show();
        ((Spinner) this.activity.timingLayout.findViewById(R.id.clockType)).setOnItemSelectedListener(new TimeDxSelectListener(this));
        ((Spinner) this.activity.timingLayout.findViewById(R.id.timingColor)).setOnItemSelectedListener(new TimingColorListener(new TimingPanelHolder(this.activity)));
        return true;
    }
}
