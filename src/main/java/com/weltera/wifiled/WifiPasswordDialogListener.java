/*
 * Validates the new Wi-Fi password from two fields, stores it under the current SSID, sends a
 * frame that sets it on the module and reconnects the module to that network; invalid input clears
 * both fields.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

import java.lang.reflect.Field;

class WifiPasswordDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    WifiPasswordDialogListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String ssid = activity.getCurrentSsid();
        String pwd1 = activity.passwordEdit.getText().toString();
        String pwd2 = activity.confirmPasswordEdit.getText().toString();
        boolean flag = true;
        // Both checks run, but only a too-short password shows a toast; a mismatch fails with no
        // message apart from the cleared fields.
        if (!pwd1.equals(pwd2)) {
            flag = false;
        }
        if (pwd1.length() < 8) {
            flag = false;
            Toast.makeText(activity, R.string.pwdlengthwrong,
                    Toast.LENGTH_SHORT).show();
        }
        if (flag) {

            // Read again from passwordEdit; it equals pwd1 here because validation passed.
            String pwd = activity.passwordEdit.getText().toString();
            // Stored under the SSID key, the same key SendWifiNameListener reads when copying a
            // password to a new name.
            activity.editor.putString(ssid, pwd);
            activity.editor.commit();

            int len = 8;
            if (pwd.length() >= 8) {
                len = pwd.length();
            }
            // Frame is 9 bytes plus the password: header, two zeros, command 0x77, length,
            // password, trailing 4. A 10-character password gives 19 bytes with the password at
            // indices 8 to 17.
            byte[] cfg = new byte[9 + len];
            cfg[0] = (byte) 0xAA;
            cfg[1] = (byte) 0x55;
            cfg[2] = (byte) 0xAA;
            cfg[3] = (byte) 0x55;
            cfg[4] = 0;
            cfg[5] = 0;
            cfg[6] = 0x77;
            if (pwd.length() < 8) {
                cfg[7] = (byte) 8;
                for (int i = 0; i < pwd.length(); i++) {
                    cfg[i + 8] = (byte) pwd.charAt(i);
                }
                for (int i = 0; i < 8 - pwd.length(); i++) {
                    cfg[pwd.length() + 8 + i] = (byte) '~';
                }
            } else {
                cfg[7] = (byte) pwd.length();
                for (int i = 0; i < pwd.length(); i++) {
                    // Each char is cast to a byte, keeping only its low 8 bits.
                    cfg[i + 8] = (byte) pwd.charAt(i);
                }
            }
            cfg[cfg.length - 1] = 4;
            activity.sendCommand(cfg);
            // The connector gets the SSID before connect is called.
            activity.moduleConnector.setSsid(ssid);
            activity.moduleConnector.connect();
            Toast.makeText(activity, R.string.waitOrRestart,
                    Toast.LENGTH_LONG).show();
            try {
                // After a successful send the mShowing flag is set back to true through
                // reflection; a failure is stored in errorMessage.
                Field field = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            } catch (Exception e) {
                activity.errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            }
        } else {

            // Both fields are cleared so the user retypes the password and its confirmation.
            activity.passwordEdit.setText("");
            activity.confirmPasswordEdit.setText("");

            // The mShowing flag is set to false through reflection; a failure is stored in
            // errorMessage.
            try {
                Field field = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                activity.errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            }
        }
    }
}
