package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class Index6SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public Index6SelectedListener(setnew paramSetnew)
  {
    this.owner = paramSetnew;
  }

  /**
   * Writes the position straight into settings[6]. Nothing is saved to preferences and no refresh
   * follows.
   */
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.owner.settings[6] = paramInt;
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
