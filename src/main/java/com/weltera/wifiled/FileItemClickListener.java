/*
 * Handles taps in the mylist file browser. A file opens a confirm dialog whose positive button
 * hands that file to FileSendListener. A directory becomes the new current directory, and its
 * entries are shown.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	mylist activity;
	
	FileItemClickListener(mylist activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes activity.files directly, so that array must match the list's current
		// order.
		if (activity.files[position].isFile()) {
			final File file = activity.files[position];
			// 创建对话框构建器
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// 设置参数
			builder.setMessage(activity.getResources().getString(R.string.Send_the_file) + ":" + file.getName() + "?")
					.setPositiveButton(R.string.Determine, new FileSendListener(this, file));
			builder.create().show();
		} else {
			File[] tmpd = activity.files[position].listFiles();
			// listFiles gives null for a path that can't be read. Both null and empty leave the
			// current directory unchanged and only show a toast.
			if (tmpd == null || tmpd.length == 0) {
				Toast.makeText(activity, R.string.The_current_path_is_not_accessible_or_does_not_file, Toast.LENGTH_LONG).show();
			} else {
				activity.currentDir = activity.files[position];
				activity.files = tmpd;
				activity.ShowAllListFile(activity.files);
			}
		}
	}
}
