package android.support.a.d;

import android.view.LayoutInflater;

class h
{
  static void a(LayoutInflater inflater, k spec)
  {
    inflater.setFactory2(spec);
  }
}
