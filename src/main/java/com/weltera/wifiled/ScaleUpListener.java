/*
 * Enlarges the activity's ledView equally on both axes on each click. From 1 up to 4 it grows by
 * 1, so 1 becomes 2, then 3, then 4. Below 1 it grows by 0.1. Once the scale reaches 4 it does
 * nothing.
 */
package com.weltera.wifiled;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 放大监听类
 */
class ScaleUpListener implements View.OnClickListener {
	final MainActivity activity;

	ScaleUpListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		float x = ViewHelper.getScaleX(activity.ledView);
	    if(x < 4 && x >= 1){
		    x += 1;
		    ViewHelper.setScaleX(activity.ledView, x);
		    ViewHelper.setScaleY(activity.ledView, x);
	    }else if(x < 1){
		    x += 0.1;
		    ViewHelper.setScaleX(activity.ledView, x);
		    ViewHelper.setScaleY(activity.ledView, x);
	    }
	}
}
