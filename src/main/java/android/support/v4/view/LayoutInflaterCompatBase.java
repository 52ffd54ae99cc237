/*
 * Installs a Factory2 through the older setFactory call, which accepts it because Factory2 extends
 * Factory.
 */
package android.support.v4.view;

import android.view.LayoutInflater;

class LayoutInflaterCompatBase
{
  static void setFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory)
  {
    inflater.setFactory(factory);
  }
}
