/*
 * Confirms the read-program request by calling the activity's readProgram, reached through the
 * chain of parent listeners.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class ConfirmReadProgramClickListener implements DialogInterface.OnClickListener {
	final ReadProgramClickListener parent;

	ConfirmReadProgramClickListener(ReadProgramClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.parent.activity.readProgram();
	}
}
