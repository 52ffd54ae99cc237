/*
 * Opens the system Wi-Fi settings screen so the user can join the module's network by hand after a
 * connection error.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenWifiSettingsClickListener implements DialogInterface.OnClickListener {
	final MainHandler parent;

	OpenWifiSettingsClickListener(MainHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
