package android.support.a.d;

import android.view.LayoutInflater;

/** Installs a view factory on a LayoutInflater. */
interface b_2
{
  void a(LayoutInflater inflater, k spec);
}
