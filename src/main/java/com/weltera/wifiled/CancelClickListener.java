/*
 * Dialog button action that does nothing itself. The dialog still closes and leaves the
 * connection-error state as it was.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainHandler parent;

    CancelClickListener(MainHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
