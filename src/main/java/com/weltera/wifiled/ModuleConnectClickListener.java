/*
 * Connects to the module chosen from the list dialog. If that module is already the current
 * network, it only reports code 5. Otherwise it records the choice as ssid and selectedSsid, shows
 * a cancelable progress spinner and starts WifiConnectThread.
 */
package com.weltera.wifiled;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.RHXjianyi.wifiled.R;

class ModuleConnectClickListener implements DialogInterface.OnClickListener {
	final ModuleListClickListener parent;
	private final String[] ssids;

	ModuleConnectClickListener(ModuleListClickListener parent, String[] strings) {
		this.parent = parent;
		this.ssids = strings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.parent.activity.getCurrentSsid().equals(ssids[which])) {
			parent.parent.activity.sendHandlerMessage(5);
		} else {
			// selectedSsid lets WifiStateReceiver tell whether the network that joins is the one
			// that was picked.
			parent.parent.activity.ssid = parent.parent.activity.selectedSsid = ssids[which];
			parent.parent.activity.progressDialog = ProgressDialog.show(parent.parent.activity, "wait", parent.parent.activity.getResources().getString(R.string.Connecting) + "...", true,
					true);
			new WifiConnectThread(parent.parent.activity,false).start();
		}
	}
}
