/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener{
	   
	final FontActivity owner;
	
	NoopDialogClickListener(FontActivity fontActivity) {
		this.owner = fontActivity;
	}

	public void onClick(DialogInterface dialog, int which){
		
	}

}
