/*
 * Copies the selected spinner position unchanged into settings[6]; unlike the index 1 listener, it
 * neither scales the value nor calls refresh.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class Index6SelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public Index6SelectedListener(setnew activity)
  {
    this.owner = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.owner.settings[6] = position;
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
