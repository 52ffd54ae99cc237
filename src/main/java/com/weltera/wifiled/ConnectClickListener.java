/*
 * Starts a connection unless one is already running. The button stays disabled until MainHandler
 * handles its next message, which re-enables it.
 */
package com.weltera.wifiled;

import android.view.View;

import com.RHXjianyi.wifiled.R;

public class ConnectClickListener implements View.OnClickListener {

	final MainActivity activity;

	public ConnectClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.busy) {
			MainActivity.showMessage(activity, R.string.Connecting);// 正在连接,请稍候!
		} else {
			activity.connectButton.setEnabled(false);
			activity.startConnect();
			activity.ledView.postInvalidate();
		}

	}
}
