/*
 * Dialog button handler that finishes FontActivity, whichever button index it receives.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener{
	   
	final FontActivity owner;
	
	FinishDialogClickListener(FontActivity fontActivity) {
		this.owner = fontActivity;
	}

	public void onClick(DialogInterface dialog, int which){
		owner.finish();
	}

}
