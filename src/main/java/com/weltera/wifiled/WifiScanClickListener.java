/*
 * Scans for Wi-Fi and routes by result. On a module network, it offers readback, the module list
 * or a program read. On any other network, it lists module SSIDs found or opens Wi-Fi settings. If
 * the scan is refused, it falls back to the activity's scanWifi.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.view.View;

import com.RHXjianyi.wifiled.R;

import java.util.ArrayList;

public class WifiScanClickListener implements View.OnClickListener {

	final MainActivity activity;

	public WifiScanClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.wifiHelper.getWifiManager().startScan()) {
			activity.wifiHelper.getWifiManager().startScan();
			// Polls every 100 ms until the manager returns a list. This loop runs inside the
			// click.
			while ((activity.scanResults = activity.wifiHelper.getWifiManager().getScanResults()) == null) {// List<ScanResult>
				activity.pause(100);
			}
			String ssid;
			int i = 0;
			ArrayList<String> possibleLedArray = new ArrayList<String>();// 存放搜索到的可能是LED控制模组的SSID

			for (ScanResult item : activity.scanResults) {
				ssid = item.SSID;// SSID为LED控制模组内AP的SSID
				// Keeps only SSIDs that are at least the protocol prefix length and start with the
				// module prefix. The counter i ends equal to the list size.
				if (ssid != null && ssid.length() >= LedProtocol.ssidPrefixLength && ssid.startsWith("RHX-")) {
					possibleLedArray.add(ssid);
					i++;
				}
			}

			// 判断当前连接WIFI是否已连接LED模组
			if (activity.getCurrentSsid().startsWith("RHX-")) {// 当前连接的是LED模组内置的AP
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// The neutral button shows this same filtered list through
				// ModuleListClickListener.
				builder.setTitle(R.string.rors).setPositiveButton(R.string.readback, new ReadbackClickListener(this))
						.setNeutralButton(R.string.opensetting, new ModuleListClickListener(this, possibleLedArray))
						.setNegativeButton(R.string.readProgram, new ReadProgramClickListener(this));
				builder.create().show();
			} else {
				if (possibleLedArray.size() != 0) {// 找到可能是LED控制模组的AP
					String[] possibleLed = possibleLedArray.toArray(new String[0]);
					AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
					builder2.setIcon(R.drawable.wifi)
							.setTitle(
									activity.getResources().getString(R.string.Select_the_module) + "(" + i + ")")
							.setItems(possibleLed, new ModuleSelectClickListener(this, possibleLed));
					builder2.create().show();
				} else {// 未找到可能是LED控制模组的AP
					activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				}
			}

		} else {
			activity.scanWifi();
		}
	}
}
