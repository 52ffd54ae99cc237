package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class PersistIndex4SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public PersistIndex4SelectedListener(setnew paramSetnew)
  {
    this.owner = paramSetnew;
  }

  /**
   * Stores the position in settings[4] and in the "data" preference, which PresetSelectedListener
   * restores on its first call. Then it refreshes.
   */
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.owner.settings[4] = paramInt;
    this.owner.prefsEditor.putInt("data", paramInt);
    this.owner.prefsEditor.commit();
    this.owner.refresh();
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
