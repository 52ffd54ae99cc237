/*
 * Overrides the base so the factory goes in through LayoutInflaterCompatHC and setFactory2 instead
 * of setFactory.
 */
package android.support.v4.view;

import android.view.LayoutInflater;

class LayoutInflaterCompatImplV11 extends LayoutInflaterCompatImplBase
{
  @Override
  public void setFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory)
  {
    LayoutInflaterCompatHC.setFactory(inflater, factory);
  }
}
