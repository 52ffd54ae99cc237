/*
 * Dialog button handler that opens the system location settings screen.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 跳转到系统定位设置页面。
 */
class LocationSettingsListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    LocationSettingsListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 1001 lets the activity's onActivityResult tell this return apart from other
        // launched screens.
        activity.startActivityForResult(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
    }
}
