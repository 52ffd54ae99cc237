package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class Index5SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public Index5SelectedListener(setnew paramSetnew)
  {
    this.owner = paramSetnew;
  }

  /**
   * Writes the position into settings[5] only. Nothing is persisted and no refresh runs.
   */
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.owner.settings[5] = paramInt;
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
