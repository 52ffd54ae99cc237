/*
 * Maps the clock-mode spinner position into settings[3]; for the first option only, it clears the
 * saved clock and time flags, and it then refreshes the screen.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class ClockModeSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public ClockModeSelectedListener(setnew activity)
  {
    this.owner = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // Position p gives (p + 1) * 16, so 0 gives 16 and 1 gives 32; only position 0 falls below 32.
    this.owner.settings[3] = ((position + 1) * 16);
    if (this.owner.settings[3] < 32)
    {
      this.owner.prefsEditor.putInt("clockFlag", 0);
      this.owner.prefsEditor.putInt("timeFlag", 0);
      this.owner.prefsEditor.commit();
    }
    this.owner.refresh();
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
