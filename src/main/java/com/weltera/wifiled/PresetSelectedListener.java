/*
 * Applies a preset chosen from the mode spinner to setnew. The first selection restores the saved
 * index 2 and index 4 choices and derives only index 6 from the preset. Each later selection
 * overwrites the index 2, 4, 5 and 6 spinners and their settings entries with fixed values for
 * that preset. Either way the screen is refreshed and the preset position is recorded in
 * settings[7]. The initialized flag on setnew separates the two paths.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class PresetSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final setnew owner;

  public PresetSelectedListener(setnew activity)
  {
    this.owner = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // While initialized is false, the saved "OE" and "data" choices are reapplied with defaults of
    // 1 and 0 when nothing was saved, and index 5 is left alone.
    if (!this.owner.initialized)
    {
      // First selection: restore the saved values and only adjust index 6
      this.owner.index2Spinner.setSelection(this.owner.prefs.getInt("OE", 1), false);
      this.owner.index4Spinner.setSelection(this.owner.prefs.getInt("data", 0), false);
      // Positions 0 to 2, 6 and 9 to 12 give index 6 the value 0; positions 3 to 5, 7 and 8 give
      // 1; 13 and above hit default and leave index 6 as it was.
      switch (position)
      {
      case 0:
      case 1:
      case 2:
      case 6:
      case 9:
      case 10:
      case 11:
      case 12:
        // The spinner and settings[6] get the same value so the stored setting matches what is
        // displayed.
        this.owner.index6Spinner.setSelection(0);
        this.owner.settings[6] = 0;
        break;
      case 3:
      case 4:
      case 5:
      case 7:
      case 8:
        this.owner.index6Spinner.setSelection(1);
        this.owner.settings[6] = 1;
        break;
      default:
        break;
      }
      // The flag is set only after the restore, so every later selection takes the preset path
      // below.
      this.owner.initialized = true;
    }
    else
    {
      // Each preset sets four fields, each as a spinner position plus the same value in settings:
      // index 6, index 2, index 4 and index 5.
      switch (position)
      {
      case 0:
        this.owner.index6Spinner.setSelection(0);
        // The index 2 and index 4 spinners are moved with animation off, as in the restore path,
        // while index 6 and index 5 use the one-argument setSelection.
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(0);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 0;
        break;
      // For example, preset 1 gives index 6 = 0, index 2 = 1, index 4 = 0 and index 5 = 1.
      case 1:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(1, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 1;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 1;
        break;
      // Presets 2 and 6 carry the same values and are the only ones that set index 5 to 2.
      case 2:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(2);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 2;
        break;
      case 3:
        this.owner.index6Spinner.setSelection(1);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(0);
        this.owner.settings[6] = 1;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 0;
        break;
      // Preset 4 is the only one that sets all four fields to 1.
      case 4:
        this.owner.index6Spinner.setSelection(1);
        this.owner.index2Spinner.setSelection(1, false);
        this.owner.index4Spinner.setSelection(1, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 1;
        this.owner.settings[2] = 1;
        this.owner.settings[4] = 1;
        this.owner.settings[5] = 1;
        break;
      // Presets 5, 7, 8 and 14 share the values 1, 0, 1, 1 for index 6, 2, 4 and 5.
      case 5:
        this.owner.index6Spinner.setSelection(1);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(1, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 1;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 1;
        this.owner.settings[5] = 1;
        break;
      case 6:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(2);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 2;
        break;
      case 7:
        this.owner.index6Spinner.setSelection(1);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(1, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 1;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 1;
        this.owner.settings[5] = 1;
        break;
      case 8:
        this.owner.index6Spinner.setSelection(1);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(1, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 1;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 1;
        this.owner.settings[5] = 1;
        break;
      // Presets 9 and 11 share the values 0, 1, 0, 1.
      case 9:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(1, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 1;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 1;
        break;
      // Preset 10 differs from preset 9 only in index 5, which it sets to 0.
      case 10:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(1, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(0);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 1;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 0;
        break;
      case 11:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(1, false);
        this.owner.index4Spinner.setSelection(0, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 1;
        this.owner.settings[4] = 0;
        this.owner.settings[5] = 1;
        break;
      // Preset 12 is preset 9 with index 4 raised to 1.
      case 12:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(1, false);
        this.owner.index4Spinner.setSelection(1, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 1;
        this.owner.settings[4] = 1;
        this.owner.settings[5] = 1;
        break;
      // Preset 13 is preset 12 with index 2 lowered to 0.
      case 13:
        this.owner.index6Spinner.setSelection(0);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(1, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 0;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 1;
        this.owner.settings[5] = 1;
        break;
      case 14:
        this.owner.index6Spinner.setSelection(1);
        this.owner.index2Spinner.setSelection(0, false);
        this.owner.index4Spinner.setSelection(1, false);
        this.owner.index5Spinner.setSelection(1);
        this.owner.settings[6] = 1;
        this.owner.settings[2] = 0;
        this.owner.settings[4] = 1;
        this.owner.settings[5] = 1;
        break;
      // Positions past 14 change no field but still reach refresh and settings[7] below.
      default:
        break;
      }
    }
    // refresh() runs before settings[7] is updated, so while it runs settings[7] still holds the
    // previously selected preset.
    this.owner.refresh();
    this.owner.settings[7] = position;
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
