package com.app.view.transform;

import android.view.View;

final class ViewScaleCompat
{
  static float getScaleX(View view)
  {
    return view.getScaleX();
  }

  static void setScaleX(View view, float scaleX)
  {
    view.setScaleX(scaleX);
  }

  static void setScaleY(View view, float scaleY)
  {
    view.setScaleY(scaleY);
  }
}
