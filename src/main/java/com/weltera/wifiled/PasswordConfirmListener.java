/*
 * Positive-button handler of the password dialog: it reads the typed password, saves it in
 * setnew's preferences keyed by the current SSID, and then applies it.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.RHXjianyi.wifiled.R;

class PasswordConfirmListener implements DialogInterface.OnClickListener{
	
	final PasswordDialogHandler owner;
	private final LinearLayout linearLayout;
	
	PasswordConfirmListener(PasswordDialogHandler passwordDialogHandler,LinearLayout linearLayout) {
		this.owner = passwordDialogHandler;
		this.linearLayout = linearLayout;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The field is looked up in the same inflated layout the dialog shows, which
		// PasswordDialogHandler passes in through the constructor.
		EditText newPasswordET = (EditText) linearLayout.findViewById(R.id.inputpassword);	
		String newPass = newPasswordET.getText().toString();							
		
		owner.owner.prefsEditor.putString(owner.owner.wifiHelper.getCurrentSsid(), newPass);
		owner.owner.prefsEditor.commit();
		
		owner.owner.applyPassword(newPass);
	}

}
