/*
 * Asks the user to confirm before reading the program from the module. Only the positive button
 * proceeds, through ConfirmReadProgramClickListener; Cancel has no listener and just closes the
 * dialog.
 */
package com.weltera.wifiled;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.RHXjianyi.wifiled.R;

class ReadProgramClickListener implements DialogInterface.OnClickListener {
	final WifiScanClickListener parent;

	ReadProgramClickListener(WifiScanClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog.Builder b = new AlertDialog.Builder(parent.activity).setTitle(R.string.confirmReadProgram).setPositiveButton(R.string.Determine,
				new ConfirmReadProgramClickListener(this)).setNegativeButton(R.string.Cancel, null);
		b.create().show();
	}
}
