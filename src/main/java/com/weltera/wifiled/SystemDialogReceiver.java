/*
 * Receiver held by a ReceiverManager that forwards the reason extra of each close-system-dialogs
 * broadcast to the manager's current callback.
 */
package com.weltera.wifiled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes ACTION_CLOSE_SYSTEM_DIALOGS to the manager's callback.
 */
class SystemDialogReceiver extends BroadcastReceiver {
	final ReceiverManager manager;

	SystemDialogReceiver(ReceiverManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The callback is read at delivery time; other actions and a null callback drop the event,
		// and the reason is null when the extra is absent.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && manager.callback != null)
			manager.callback.onSystemDialogsClosed(intent.getStringExtra("reason"));
	}
}
