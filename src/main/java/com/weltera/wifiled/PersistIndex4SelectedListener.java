/*
 * Stores the selected position in settings[4], saves it under the "data" preference and refreshes;
 * PresetSelectedListener reads this key back on its first selection.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class PersistIndex4SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public PersistIndex4SelectedListener(setnew activity)
  {
    this.owner = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.owner.settings[4] = position;
    this.owner.prefsEditor.putInt("data", position);
    this.owner.prefsEditor.commit();
    this.owner.refresh();
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
