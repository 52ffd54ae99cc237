/*
 * Raises the hour shown in setbackground by one, treating an empty field as 0.
 */
package com.weltera.wifiled;

import android.view.View;

class IncrementHourClickListener implements View.OnClickListener
{
  final setbackground owner;

  IncrementHourClickListener(setbackground activity)
  {
    this.owner = activity;
  }

  public void onClick(View v)
  {
    if ((this.owner.hourView.getText().toString() == null) || (this.owner.hourView.getText().toString().equals(""))){
      this.owner.hourValue = 0;
      this.owner.hourView.setText("0");
    }
    // The sum only turns negative when it wraps past Integer.MAX_VALUE; subtracting 1 wraps it
    // back, so the value stays at the maximum and the text is not updated.
    if (++this.owner.hourValue < 0)
      this.owner.hourValue = (-1 + this.owner.hourValue);
    else
      this.owner.hourView.setText(String.valueOf(this.owner.hourValue));
  }
}
