/*
 * Stores the selected position in settings[2], saves it under the "OE" preference and refreshes;
 * PresetSelectedListener reads this key back on its first selection.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class PersistIndex2SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public PersistIndex2SelectedListener(setnew activity)
  {
    this.owner = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.owner.settings[2] = position;
    this.owner.prefsEditor.putInt("OE", position);
    this.owner.prefsEditor.commit();
    this.owner.refresh();
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
