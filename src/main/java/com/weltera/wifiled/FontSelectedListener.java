/*
 * Spinner listener that applies the chosen font to the LED preview and stores its position as
 * "font".
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    public FontSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 获取全局 Application 与字体列表实例
        MyApp app = (MyApp) activity.getApplicationContext();
        // Typeface and font name are both fetched by the same spinner position, so the spinner
        // entries and the application's font list must be in the same order.
        activity.ledView.setFont(app.getTypeface(position),
                app.fontNameAt(position));
        activity.editor.putInt("font", position);
        activity.editor.commit();
        activity.ledView.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
