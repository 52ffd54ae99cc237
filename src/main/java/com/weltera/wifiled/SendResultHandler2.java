/*
 * Handles send results for Dskgj: it dismisses the progress dialog, shows a toast for result codes
 * 1 to 4, and then closes the shared socket.
 */
package com.weltera.wifiled;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

import java.io.IOException;

class SendResultHandler2 extends Handler{

	final Dskgj owner;

	SendResultHandler2(Dskgj dskgj) {
		this.owner = dskgj;
	}

	public void handleMessage(Message msg) {
		owner.progressDialog.dismiss();
		// Codes 1 and 2 are the values SendThread passes to sendHandlerMessage for failure and
		// success; any code outside 1 to 4 shows no toast but still dismisses and closes.
		switch (msg.what){
		case 1:
			Toast.makeText(owner, R.string.card_exception, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(owner, R.string.send_ok, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(owner, R.string.wifi_exception, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(owner, R.string.File_not_found, Toast.LENGTH_SHORT).show();
			break;
		}
		// Closes the shared socket only if there is one and it is still open.
		try {
			if (owner.socket != null && !owner.socket.isClosed())
				owner.socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
