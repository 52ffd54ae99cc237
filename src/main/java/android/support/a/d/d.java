package android.support.a.d;

import android.view.LayoutInflater;

class d extends c_2
{
  @Override
  public void a(LayoutInflater inflater, k spec)
  {
    h.a(inflater, spec);
  }
}
