/*
 * Handles connection and config results on the UI. Every message first closes the progress dialog
 * and re-enables the connect button. The handler then acts on the message code: showing a result,
 * reloading settings, or opening a password, config-failure or connection-error dialog.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.connectButton.setEnabled(true);
		switch (msg.what) {
		case 1:
			// 用户选定过SSID时,将其记为当前SSID
			if (activity.selectedSsid.length() > 0) {
				LedProtocol.currentSsid = activity.selectedSsid;
			}
			activity.loadSettings();
			break;

		case 2: // 密码错误
			// PasswordConfirmClickListener answers a too-short entry by posting code 2 to the
			// activity's handler again.
			LinearLayout ll = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.inputpassword, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.Input_password).setView(ll)
					.setPositiveButton(R.string.Determine, new PasswordConfirmClickListener(this, ll))
					.setNegativeButton(R.string.Original_password, new DefaultPasswordClickListener(this));
			builder.create().show();
			break;

		case 3: // 读取面板内部配置失败
			AlertDialog.Builder b = new AlertDialog.Builder(activity);
			// The OK button checks the device again and, if it is ready, posts code 4 so the
			// success path runs.
			b.setMessage(R.string.Read_config_fail).setPositiveButton(R.string.OK,
					new ReadConfigFailClickListener(this)).show();
			break;

		case 4: // 读取面板内部配置成功
			MainActivity.showMessage(activity, R.string.Read_config_successfully);
			activity.loadSettings();
			break;

		case 5: // 正在连接,请稍候
			MainActivity.showMessage(activity, R.string.Connecting);
			break;

		case 6: // 已连接
			Toast.makeText(activity, R.string.Connected, Toast.LENGTH_LONG).show();
			break;

		case 80: // 连接错误
			activity.busy = false; // the join ended: Connect may start another
			// Offers a button that opens the Wi-Fi settings screen and one that only closes the
			// dialog.
			new AlertDialog.Builder(activity).setTitle(R.string.select)
					.setMessage(R.string.connectWrong)
					.setPositiveButton(R.string.setup, new OpenWifiSettingsClickListener(this))
					.setNegativeButton(R.string.goBack, new CancelClickListener(this)).create().show();
			break;
		}
	}

}
