/*
 * Stores the selected position as a multiple of 16 in settings[1] and refreshes setnew; position
 * 2, for example, gives (2 + 1) * 16 = 48.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class Index1SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public Index1SelectedListener(setnew activity)
  {
    this.owner = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.owner.settings[1] = ((position + 1) * 16);
    this.owner.refresh();
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
