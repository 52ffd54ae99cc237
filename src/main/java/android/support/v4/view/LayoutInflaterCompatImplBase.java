/*
 * The fallback implementation: it delegates to LayoutInflaterCompatBase, which installs the
 * factory with setFactory.
 */
package android.support.v4.view;

import android.view.LayoutInflater;

class LayoutInflaterCompatImplBase
  implements LayoutInflaterCompatImpl
{
  @Override
  public void setFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory)
  {
    LayoutInflaterCompatBase.setFactory(inflater, factory);
  }
}
