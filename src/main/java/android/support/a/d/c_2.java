package android.support.a.d;

import android.view.LayoutInflater;

class c_2
  implements b_2
{
  @Override
  public void a(LayoutInflater inflater, k spec)
  {
    f.a(inflater, spec);
  }
}
