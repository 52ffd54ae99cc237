/*
 * Callback that SystemDialogReceiver calls, through ReceiverManager's callback field, when system
 * dialogs close.
 */
package com.weltera.wifiled;

/**
 * Told when the system closes its dialogs, with the reason the broadcast gives ("homekey",
 * "recentapps", ...).
 */
public interface ReceiverCallback {
	void onSystemDialogsClosed(String reason);
}
