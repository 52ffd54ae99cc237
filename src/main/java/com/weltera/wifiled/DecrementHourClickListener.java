/*
 * Lowers the hour shown in setbackground by one, treating an empty field as 0 and never going
 * below 0.
 */
package com.weltera.wifiled;

import android.view.View;

class DecrementHourClickListener implements View.OnClickListener
{
  final setbackground owner;

  DecrementHourClickListener(setbackground activity)
  {
    this.owner = activity;
  }

  public void onClick(View v)
  {
    if ((this.owner.hourView.getText().toString() == null) || (this.owner.hourView.getText().toString().equals(""))){
      this.owner.hourValue = 0;
      this.owner.hourView.setText("0");
    }
    // From 0 the decrement gives -1, which adding 1 turns back into 0, and the text is left as it
    // was.
    if (--this.owner.hourValue < 0)
      this.owner.hourValue = (1 + this.owner.hourValue);
    else
      this.owner.hourView.setText(String.valueOf(this.owner.hourValue));
  }
}
