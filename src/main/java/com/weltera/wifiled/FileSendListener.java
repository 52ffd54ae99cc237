/*
 * Runs when the dialog's confirm button is pressed. It sends the chosen file through the activity
 * held by the given click listener, shows a success or failure toast based on what SendFile
 * returns, then dismisses the dialog.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

import java.io.File;

class FileSendListener implements DialogInterface.OnClickListener {
	FileItemClickListener listener;
	private final File file;


	FileSendListener(FileItemClickListener listener, File file) {
		this.listener = listener;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener.activity.SendFile(file)) {
			Toast.makeText(listener.activity, R.string.send_ok, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(listener.activity, R.string.send_error, Toast.LENGTH_SHORT).show();
		}
		// 关闭对话框
		dialog.dismiss();
	}
}
