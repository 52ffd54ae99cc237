/*
 * Raises the minute shown in setbackground by one, treating an empty field as 0.
 */
package com.weltera.wifiled;

import android.view.View;

class IncrementMinuteClickListener implements View.OnClickListener
{
  final setbackground owner;

  IncrementMinuteClickListener(setbackground activity)
  {
    this.owner = activity;
  }

  public void onClick(View v)
  {
    if (this.owner.minuteView.getText().toString() == null || this.owner.minuteView.getText().toString().equals("")){
      this.owner.minuteValue = 0;
      this.owner.minuteView.setText("0");
    }
    // The sum only turns negative when it wraps past Integer.MAX_VALUE; subtracting 1 wraps it
    // back, so the value stays at the maximum and the text is not updated.
    if (++this.owner.minuteValue < 0)
      this.owner.minuteValue = (-1 + this.owner.minuteValue);
    else
      this.owner.minuteView.setText(String.valueOf(this.owner.minuteValue));
  }
}
