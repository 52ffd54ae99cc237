/*
 * Handles touches on the LED preview: one finger drags the view by laying it out again, and two
 * fingers pinch to scale it. pointerCount tracks fingers across events, and startDistance holds
 * the last pinch spacing. The activity's lastTouchX/lastTouchY hold the point each drag step
 * measures from. Every event is consumed by returning true.
 */
package com.weltera.wifiled;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class PinchZoomTouchListener implements View.OnTouchListener {

    final MainActivity activity;
    /**
     * Number of fingers currently down, counted from DOWN, POINTER_DOWN, POINTER_UP and UP events.
     */
    private int pointerCount;
    float lastScale;

    public PinchZoomTouchListener(MainActivity activity) {
        this.activity = activity;
        pointerCount = 0;
        lastScale = 0.0F;
    }

    /**
     * Euclidean distance between pointer indexes 0 and 1, so the event must carry at least two
     * pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    float startDistance;

    /**
     * Turns a spacing ratio into an additive step on the current X scale and applies it to both
     * axes. Ratio 1.2 from scale 1.0 gives 1.0 + 0.2 + 0.1 = 1.3; ratio 0.8 gives 1.0 - 0.2 - 0.1
     * = 0.7. The result is floored at 0.
     */
    private void applyZoom(float scale) {
// 放大缩小
        float oldScale = ViewHelper.getScaleX(activity.ledView);
        float newScale;
        if (scale > 1) {
            //放大
            newScale = (float) (oldScale + (scale - 1 + 0.1));
        } else {
            //缩小
            newScale = (float) (oldScale - (1 - scale) - 0.1);
            newScale = newScale < 0 ? 0 : newScale;
        }
        ViewHelper.setScaleX(activity.ledView, newScale);
        ViewHelper.setScaleY(activity.ledView, newScale);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                pointerCount = 1;
                // touch start point
                activity.lastTouchX = (int) event.getX(0);
                activity.lastTouchY = (int) event.getY(0);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                startDistance = spacing(event);
                pointerCount++;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (pointerCount >= 2) {
                    float moveDistance = spacing(event);
                    // A 5-pixel dead band in each direction keeps jitter from zooming.
                    // startDistance moves after each step, so every ratio is measured from the
                    // previous step, not from the pinch start.
                    if (moveDistance > startDistance + 5) {
                        applyZoom(moveDistance / startDistance);
                        startDistance = moveDistance;
                    }
                    if (moveDistance < startDistance - 5) {
                        applyZoom(moveDistance / startDistance);
                        startDistance = moveDistance;
                    }
                    // The drag reference follows the first finger during a pinch, so a later
                    // one-finger drag measures from here.
                    activity.lastTouchX = (int) event.getX(0);
                    activity.lastTouchY = (int) event.getY(0);
                }

                //move only if one finger touch
                if (pointerCount == 1 && event.getPointerId(event.getActionIndex()) == 0) {
                    int dx = (int) (event.getX(0) - activity.lastTouchX);
                    int dy = (int) (event.getY(0) - activity.lastTouchY);
                    // The new bounds are the current bounds shifted by the finger delta; width and
                    // height are kept, so only the position changes.
                    int left = dx + activity.ledView.getLeft();
                    int top = dy + activity.ledView.getTop();

                    int right = activity.ledView.getWidth() + left;
                    int bottom = activity.ledView.getHeight() + top;

                    activity.ledView.layout(left, top, right, bottom);
                    activity.lastTouchX = (int) event.getX(0);
                    activity.lastTouchY = (int) event.getY(0);

                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {

                pointerCount--;
                // Resets the drag reference only when the lifted pointer was at index 0 and
                // exactly one finger remains.
                if ((pointerCount == 1) && event.getActionIndex() == 0) {
// touch start point
                    activity.lastTouchX = (int) event.getX(0);
                    activity.lastTouchY = (int) event.getY(0);

                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                pointerCount = 0;
            }
            break;
        }
        return true;
    }


}
