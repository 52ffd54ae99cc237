/*
 * Negative-button handler of the password dialog: it applies the fixed default password through
 * setnew.applyPassword without storing it in preferences.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class DefaultPasswordListener implements DialogInterface.OnClickListener{
	
	final PasswordDialogHandler owner;
	
	DefaultPasswordListener(PasswordDialogHandler passwordDialogHandler) {
		this.owner = passwordDialogHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.applyPassword("12345678");
	}
	
}
