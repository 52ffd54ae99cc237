/*
 * Works like ModuleConnectClickListener but is reached straight from the scan list. An SSID that
 * is already joined only yields code 5; any other SSID starts a connection thread behind a
 * cancelable progress dialog.
 */
package com.weltera.wifiled;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.RHXjianyi.wifiled.R;

class ModuleSelectClickListener implements DialogInterface.OnClickListener {
	final WifiScanClickListener parent;
	private final String[] ssids;

	ModuleSelectClickListener(WifiScanClickListener parent, String[] strings) {
		this.parent = parent;
		this.ssids = strings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 选定的模组WIFI已经连接上了
		if (parent.activity.getCurrentSsid().equals(ssids[which])) {
			parent.activity.sendHandlerMessage(5);
		} else {// 选定的模组WIFI未连接
			parent.activity.ssid = parent.activity.selectedSsid = ssids[which];// 设置为用户选定的SSID
			parent.activity.progressDialog = ProgressDialog.show(parent.activity, "wait",
					parent.activity.getResources().getString(R.string.Connecting) + "...", true, true);
			// MainHandler closes this progress dialog on whatever message it handles next.
			new WifiConnectThread(parent.activity, false).start();
		}
	}
}
