/*
 * Starts a send only when at least one of the two timer checkboxes is checked; otherwise it shows
 * a reminder toast.
 */
package com.weltera.wifiled;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

class SendIfCheckedClickListener implements View.OnClickListener{

	final Dskgj owner;

	SendIfCheckedClickListener(Dskgj dskgj) {
		this.owner = dskgj;
	}

	public void onClick(View v) {
		if (!owner.openCheckBox1.isChecked() && !owner.openCheckBox2.isChecked())
			Toast.makeText(owner, R.string.Please_select_set_time, Toast.LENGTH_SHORT).show();
		else{
			// The cancelable dialog is kept in owner.progressDialog so that code running after
			// SendThread can dismiss it.
			owner.progressDialog = ProgressDialog.show(owner, owner.getResources().getString(R.string.sending)
					+ "...", owner.getResources().getString(R.string.sending_1) + "...");
			owner.progressDialog.setCancelable(true);
			new SendThread(owner).start();
		}
	}
}
