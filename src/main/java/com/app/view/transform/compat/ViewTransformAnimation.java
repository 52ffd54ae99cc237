package com.app.view.transform.compat;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation
{
  private static final WeakHashMap animations = new WeakHashMap();
  private final WeakReference viewRef;
  private final Camera camera = new Camera();
  private float rotationX;
  private float rotationY;
  private float rotationZ;
  private float translationX;
  private float translationY;
  private float alpha = 1.0F;
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  private final RectF boundsBefore = new RectF();
  private final RectF boundsAfter = new RectF();
  private final Matrix matrix = new Matrix();
  private float pivotX;
  private float pivotY;
  private boolean hasPivot;
  public static final boolean useCompat = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

  private ViewTransformAnimation(View view)
  {
    setDuration(0L);
    setFillAfter(true);
    view.setAnimation(this);
    this.viewRef = new WeakReference(view);
  }

  public static ViewTransformAnimation getInstance(View view)
  {
    ViewTransformAnimation animation = (ViewTransformAnimation)animations.get(view);
    if ((animation == null) || (animation != view.getAnimation()))
    {
      animation = new ViewTransformAnimation(view);
      animations.put(view, animation);
    }
    return animation;
  }

  private void applyTransform(Matrix matrix, View view)
  {
    float w = view.getWidth();
    float h = view.getHeight();
    float px = this.hasPivot ? this.pivotX : w / 2.0F;
    float py = this.hasPivot ? this.pivotY : h / 2.0F;
    float rx = this.rotationX;
    float ry = this.rotationY;
    float rz = this.rotationZ;
    if ((rx != 0.0F) || (ry != 0.0F) || (rz != 0.0F))
    {
      Camera camera = this.camera;
      camera.save();
      camera.rotateX(rx);
      camera.rotateY(ry);
      camera.rotateZ(-rz);
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preTranslate(-px, -py);
      matrix.postTranslate(px, py);
    }
    float sx = this.scaleX;
    float sy = this.scaleY;
    if ((sx != 1.0F) || (sy != 1.0F))
    {
      matrix.postScale(sx, sy);
      matrix.postTranslate(-(px / w) * (w * sx - w), -(py / h) * (h * sy - h));
    }

    matrix.postTranslate(this.translationX, this.translationY);
  }

  private void computeBounds(RectF bounds, View view)
  {
    bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
    Matrix matrix = this.matrix;
    matrix.reset();
    applyTransform(matrix, view);
    matrix.mapRect(bounds);
    bounds.offset(view.getLeft(), view.getTop());
    if (bounds.right < bounds.left)
    {
      float f = bounds.right;
      bounds.right = bounds.left;
      bounds.left = f;
    }
    if (bounds.bottom < bounds.top)
    {
      float f = bounds.top;
      bounds.top = bounds.bottom;
      bounds.bottom = f;
    }
  }

  private void captureBounds()
  {
    View view = (View)this.viewRef.get();
    if (view != null)
      computeBounds(this.boundsBefore, view);
  }

  private void invalidateBounds()
  {
    View view = (View)this.viewRef.get();
    if ((view != null) && (view.getParent() != null))
    {
      RectF bounds = this.boundsAfter;
      computeBounds(bounds, view);
      bounds.union(this.boundsBefore);
      View parent = (View)view.getParent();
      parent.invalidate((int)Math.floor(bounds.left), (int)Math.floor(bounds.top), (int)Math.ceil(bounds.right), (int)Math.ceil(bounds.bottom));
    }
  }

  public float getScaleX()
  {
    return this.scaleX;
  }

  public void setScaleX(float scaleX)
  {
    if (this.scaleX != scaleX)
    {
      captureBounds();
      this.scaleX = scaleX;
      invalidateBounds();
    }
  }

  protected void applyTransformation(float interpolatedTime, Transformation t)
  {
    View view = (View)this.viewRef.get();
    if (view != null)
    {
      t.setAlpha(this.alpha);
      applyTransform(t.getMatrix(), view);
    }
  }

  public void setScaleY(float scaleY)
  {
    if (this.scaleY != scaleY)
    {
      captureBounds();
      this.scaleY = scaleY;
      invalidateBounds();
    }
  }
}
