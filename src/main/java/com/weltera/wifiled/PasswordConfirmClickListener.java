/*
 * Reads the password typed into the dialog. A password under eight characters is rejected with a
 * toast, and the handler is asked for the dialog again. Otherwise the password is saved under the
 * current SSID and the connection is retried.
 */
package com.weltera.wifiled;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

class PasswordConfirmClickListener implements DialogInterface.OnClickListener {
	final MainHandler parent;
	private final LinearLayout layout;

	PasswordConfirmClickListener(MainHandler parent, LinearLayout layout) {
		this.parent = parent;
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText password = layout.findViewById(R.id.inputpassword);
		parent.activity.password = password.getText().toString();
		// For example, "1234567" has 7 characters and is rejected before anything is stored.
		if (parent.activity.password.length() < 8) {
			Toast.makeText(parent.activity, R.string.pwdlengthwrong, Toast.LENGTH_SHORT).show();
			parent.activity.handler.sendMessage(parent.activity.handler.obtainMessage(2));
			return;
		}
		// The key is the SSID, so each network keeps its own saved password.
		parent.activity.editor.putString(parent.activity.getCurrentSsid(), parent.activity.password);// 保存该SSID的密码
		parent.activity.editor.commit();
		// An SSID containing "@" goes through connectWithPassword directly. Any other SSID starts
		// WifiConnectThread behind a progress dialog.
		if (parent.activity.wifiHelper.getConnectionInfo().getSSID().contains("@")) {
			MainActivity.connectWithPassword(parent.activity, parent.activity.password);
		} else {
			parent.activity.progressDialog = ProgressDialog.show(parent.activity, "wait", parent.activity.getResources().getString(R.string.Connecting) + "...",
					true, true);

			new WifiConnectThread(parent.activity, false).start();
		}
	}
}
