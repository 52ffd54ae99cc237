/*
 * Saves the selected border movement mode under "laceMove" as its raw spinner position; unlike the
 * border index listener, it does not redraw the view here.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

/**
 * 边框移动方式选择
 */
public class LaceMoveSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    public LaceMoveSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.editor.putInt("laceMove", position);
        this.activity.editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
