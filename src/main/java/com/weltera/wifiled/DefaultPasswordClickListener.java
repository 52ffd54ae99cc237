/*
 * Retries the connection with the fixed password literal instead of a typed one. Nothing is saved
 * to preferences here.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class DefaultPasswordClickListener implements DialogInterface.OnClickListener {
	final MainHandler parent;

	DefaultPasswordClickListener(MainHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity.connectWithPassword(parent.activity, "12345678");
	}
}
