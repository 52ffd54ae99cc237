/*
 * Starts downloading fontsIndex.ttf with results going to the activity's downloadHandler, then
 * shows a new progress dialog stored in activity.progressDialog.
 */
package com.weltera.wifiled;

import android.app.ProgressDialog;
import android.view.View;

import app.download.FontDownloader;

class DownloadFontListener implements View.OnClickListener {
	final MainActivity activity;

	DownloadFontListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		FontDownloader.downloadFont("fontsIndex.ttf", activity.downloadHandler, true);
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.show();
	}
}
