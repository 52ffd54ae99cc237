/*
 * After a failed config read, the OK button checks the device again. When it is ready, the button
 * posts code 4 so the success message and settings reload follow.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class ReadConfigFailClickListener implements DialogInterface.OnClickListener {
	final MainHandler parent;

	ReadConfigFailClickListener(MainHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.activity.isDeviceReady()) {
			parent.activity.handler.sendMessage(parent.activity.handler.obtainMessage(4));
		}
	}
}
