/*
 * Moves the mylist browser up one directory and shows its entries, stopping at rootPath.
 */
package com.weltera.wifiled;

import android.view.View;

import java.io.IOException;

class ParentDirClickListener implements View.OnClickListener {
	mylist activity;
	ParentDirClickListener(mylist activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// The canonical path is compared to rootPath as a string, so rootPath must be in
			// canonical form for the stop to hold. An IOException here is only logged, and the
			// view stays as it was.
			if (!activity.currentDir.getCanonicalPath().equals(activity.rootPath)) {
				activity.currentDir = activity.currentDir.getParentFile();
				activity.files = activity.currentDir.listFiles();
				activity.ShowAllListFile(activity.files);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
