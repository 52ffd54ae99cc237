/*
 * Abstracts how a factory is installed; LayoutInflaterCompatImplBase and
 * LayoutInflaterCompatImplV11 supply the two ways.
 */
package android.support.v4.view;

import android.view.LayoutInflater;

/** Installs a view factory on a LayoutInflater. */
interface LayoutInflaterCompatImpl
{
  void setFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory);
}
