/*
 * Handles the scan dialog's neutral button. If no module networks were found, it opens the system
 * Wi-Fi settings. Otherwise it lists them with their count in the title and hands a tap to
 * ModuleConnectClickListener.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.RHXjianyi.wifiled.R;

import java.util.ArrayList;

class ModuleListClickListener implements DialogInterface.OnClickListener {
	final WifiScanClickListener parent;
	private final ArrayList modules;

	ModuleListClickListener(WifiScanClickListener parent, ArrayList modules) {
		this.parent = parent;
		this.modules = modules;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int size = modules.size();
		if (size == 0) {
			parent.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} else {
			// The raw list holds the SSID strings gathered by WifiScanClickListener, so the cast
			// to String[] holds.
			String[] possibleLed = (String[]) modules.toArray(new String[0]);
			AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
			builder.setIcon(R.drawable.wifi).setTitle(
					parent.activity.getResources().getString(R.string.Select_the_module) + "(" + size + ")")
					.setItems(possibleLed, new ModuleConnectClickListener(this, possibleLed));
			builder.create().show();
		}
	}
}
