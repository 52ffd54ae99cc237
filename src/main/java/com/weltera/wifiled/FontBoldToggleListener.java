/*
 * Toggle button handler that flips the activity's bold flag, swaps the button image to match,
 * hands the flag to the LED view and redraws it.
 */
package com.weltera.wifiled;

import android.view.View;

import com.RHXjianyi.wifiled.R;

class FontBoldToggleListener implements View.OnClickListener {
    final MainActivity activity;
    FontBoldToggleListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.fontBold = !activity.fontBold;

        // button_font_b2 marks bold on and button_font_b1 marks bold off.
        if (activity.fontBold) {
            activity.fontBoldButton.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.button_font_b2));
        } else {
            activity.fontBoldButton.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.button_font_b1));
        }

        activity.ledView.setFontB(activity.fontBold);
        activity.ledView.invalidate();
    }
}
