/*
 * Closes the dialog its button belongs to, whatever button index is passed.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	FileItemLongClickListener listener;
	DialogDismissListener(FileItemLongClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
