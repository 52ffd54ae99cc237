package com.app.view.transform;

import android.view.View;

import com.app.view.transform.compat.ViewTransformAnimation;

public final class ViewScaleHelper
{
  public static float getScaleX(View view)
  {
    if (ViewTransformAnimation.useCompat)
      return ViewTransformAnimation.getInstance(view).getScaleX();
    return ViewScaleCompat.getScaleX(view);
  }

  public static void setScaleX(View view, float value)
  {
    if (ViewTransformAnimation.useCompat)
    {
      ViewTransformAnimation.getInstance(view).setScaleX(value);
      return;
    }

    ViewScaleCompat.setScaleX(view, value);
  }

  public static void setScaleY(View view, float value)
  {
    if (ViewTransformAnimation.useCompat)
    {
      ViewTransformAnimation.getInstance(view).setScaleY(value);
      return;
    }

    ViewScaleCompat.setScaleY(view, value);
  }
}
