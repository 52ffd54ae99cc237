package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class PersistIndex2SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public PersistIndex2SelectedListener(setnew paramSetnew)
  {
    this.owner = paramSetnew;
  }

  /**
   * Stores the position in settings[2] and in the "OE" preference. PresetSelectedListener restores
   * that on its first call, with 1 as the default.
   */
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.owner.settings[2] = paramInt;
    this.owner.prefsEditor.putInt("OE", paramInt);
    this.owner.prefsEditor.commit();
    this.owner.refresh();
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
