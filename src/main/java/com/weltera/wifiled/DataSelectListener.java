/*
 * Copies the data-source spinner position into params[4]. An empty selection is ignored and keeps
 * the last stored value.
 */
package com.weltera.wifiled;

import android.view.View;
import android.widget.AdapterView;

//"数据来源"监听器

public class DataSelectListener implements AdapterView.OnItemSelectedListener
{
   set activity;
   public DataSelectListener(set activity)
   {
	   this.activity = activity;
   }

   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
   {
	   activity.params[4] = arg2;
   }

   public void onNothingSelected(AdapterView<?> arg0)
   {
   }
}
