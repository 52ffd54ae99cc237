/*
 * Posts code 1 to the activity's handler when the device reports ready. If it is not ready, the
 * click does nothing further here.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.os.Message;

class ReadbackClickListener implements DialogInterface.OnClickListener {
	final WifiScanClickListener parent;

	ReadbackClickListener(WifiScanClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.activity.isDeviceReady()) {
			Message m = parent.activity.handler.obtainMessage(1);
			parent.activity.handler.sendMessage(m);
		}
	}
}
