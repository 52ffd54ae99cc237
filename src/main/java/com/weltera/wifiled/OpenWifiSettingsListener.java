/*
 * Dialog button handler that opens the system Wi-Fi settings screen, so the user can join a
 * different network.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	OpenWifiSettingsListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		activity.startActivity(intent);
	}
}
