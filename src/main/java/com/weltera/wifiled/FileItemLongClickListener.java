package com.weltera.wifiled;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.RHXjianyi.wifiled.R;

import java.io.File;

/**
 * Long press shows the same send prompt, and its confirm button sends the file as a click's does.
 */
class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	mylist activity;
	FileItemLongClickListener(mylist activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.files[position].isFile()) {
			final File file = activity.files[position];
			// 创建对话框构建器
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
			// 设置参数
			mBuilder.setMessage(activity.getResources().getString(R.string.Send_the_file) + ":" + file.getName() + "?")
					.setPositiveButton(R.string.Determine, new FileSendListener(new FileItemClickListener(activity), file));
			mBuilder.create().show();
		}
		// Always consumes the long press, so no normal click follows, even on directories.
		return true;
	}
}
