package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class ClockModeSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public ClockModeSelectedListener(setnew paramSetnew)
  {
    this.owner = paramSetnew;
  }

  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position maps to (position + 1) * 16, so 0→16, 1→32, 2→48. Only 16 clears the saved
    // clockFlag and timeFlag.
    this.owner.settings[3] = ((paramInt + 1) * 16);
    if (this.owner.settings[3] < 32)
    {
      this.owner.prefsEditor.putInt("clockFlag", 0);
      this.owner.prefsEditor.putInt("timeFlag", 0);
      this.owner.prefsEditor.commit();
    }
    this.owner.refresh();
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
