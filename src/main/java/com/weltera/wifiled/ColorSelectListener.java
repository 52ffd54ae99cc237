/*
 * Stores the colour spinner position in params[6] as a raw index, so the spinner's item order
 * decides the stored value.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

public class ColorSelectListener implements AdapterView.OnItemSelectedListener
{
   set activity;
   public ColorSelectListener(set activity)
   {
	   this.activity = activity;
   }

   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
   {
	   activity.params[6] = arg2;
   }

   public void onNothingSelected(AdapterView<?> arg0)
   {
   }
}
