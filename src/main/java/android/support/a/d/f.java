package android.support.a.d;

import android.view.LayoutInflater;

class f
{
  static void a(LayoutInflater inflater, k spec)
  {
    inflater.setFactory(spec);
  }
}
