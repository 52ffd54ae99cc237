/*
 * On a download-complete broadcast, drops that download's id from FontActivity's pending ids,
 * resets the matching font entry's adapter state to 0 and vibrates for one second.
 */
package com.weltera.wifiled;

import adapter.FontAdapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver{
	
	final FontActivity owner;

	DownloadCompleteReceiver(FontActivity fontActivity) {
		this.owner = fontActivity;
	}

	public void onReceive(Context context, Intent intent){
			// The id defaults to -1 when the broadcast carries none.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
			FontActivity.downloadIds.remove(Long.valueOf(downloadId));
			FontAdapter.setState(0,(Integer) FontActivity.fontFiles.get(downloadId));
			owner.vibrator.vibrate(1000L);
	}

}
