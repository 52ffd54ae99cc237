/*
 * Installs the factory with setFactory2, so its onCreateView that also receives the parent view is
 * the one used.
 */
package android.support.v4.view;

import android.view.LayoutInflater;

class LayoutInflaterCompatHC
{
  static void setFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory)
  {
    inflater.setFactory2(factory);
  }
}
