/*
 * Handler that, on message code 1, builds and shows the password-entry dialog for setnew; it
 * ignores other codes.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.RHXjianyi.wifiled.R;

class PasswordDialogHandler extends Handler{

	final setnew owner;	
	
	PasswordDialogHandler(setnew activity) {
		this.owner = activity;
	}

	public void handleMessage(Message msg){
		switch (msg.what){
			case 1:
				// The inflated layout goes to PasswordConfirmListener so it can read the typed
				// text from the same view tree; the negative button applies the default password
				// instead.
				LinearLayout linearLayout = (LinearLayout)owner.getLayoutInflater().inflate(R.layout.inputpassword, null);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		 		builder.setTitle(R.string.Input_password)
		 		.setView(linearLayout)
		 		.setPositiveButton(R.string.Determine, new PasswordConfirmListener(this,linearLayout))
		 		.setNegativeButton(R.string.Original_password, new DefaultPasswordListener(this));
		 		builder.create().show();	
		 		
				break;
		}
	}
	
}
