/*
 * Builds and sends a frame that sets a new Wi-Fi name, then copies the password stored for the
 * current network under the new name.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

import java.lang.reflect.Field;

class SendWifiNameListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    SendWifiNameListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String wifi = activity.wifiNameEdit.getText().toString();
        boolean flag = true;
        // Rejects an empty name and any name whose default-charset byte count differs from its
        // length, so only one-byte characters pass.
        if ((wifi.getBytes().length != wifi.length()) || (wifi.length() == 0)) {
            flag = false;
        }
        if (flag) {
            // Frame layout: four header bytes, two zeros, command byte 0x80, length byte, the
            // name, trailing 4. A 4-character name gives 4 + 9 = 13 bytes, with the name at
            // indices 8 to 11.
            int len = wifi.length() + 9;
            byte[] cfg = new byte[len];
            cfg[0] = (byte) 0xAA;
            cfg[1] = (byte) 0x55;
            cfg[2] = (byte) 0xAA;
            cfg[3] = (byte) 0x55;
            cfg[4] = 0;
            cfg[5] = 0;
            cfg[6] = (byte) 0x80;
            cfg[7] = (byte) wifi.length();
            for (int i = 0; i < wifi.length(); i++) {
                cfg[i + 8] = (byte) wifi.charAt(i);
            }
            cfg[cfg.length - 1] = 4;
            activity.sendCommand(cfg);
            // The password saved under the current SSID is copied under the new name, with a
            // fallback default when none is stored.
            String psw = activity.preferences.getString(activity.getCurrentSsid(),
                    "12345678");
            activity.editor.putString(wifi, psw);
            activity.editor.commit();
            Toast.makeText(activity, R.string.waitOrRestart,
                    Toast.LENGTH_LONG).show();
        } else {
            // On invalid input the dialog's mShowing flag is set to false through reflection and
            // the name field is cleared.
            try {
                Field field = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                activity.errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            }
            activity.wifiNameEdit.setText("");
        }
    }
}
