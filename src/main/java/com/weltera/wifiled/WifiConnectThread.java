/*
 * Joins the card's Wi-Fi network in the background and reports through the handler. It first
 * checks whether the current SSID already matches the target; if not, it connects with the saved
 * or default password. It then polls up to 100 times, 100 ms apart, for a completed association to
 * an SSID with the expected prefix and a nonzero IP. It posts message 6 on success or 80 after the
 * last poll.
 */
package com.weltera.wifiled;

import android.net.wifi.SupplicantState;

/**
 * 连接wifi线程
 */
class WifiConnectThread extends Thread {

    final MainActivity activity;
    private boolean alreadyConnected = false;
    private boolean autoMode;

    public WifiConnectThread(MainActivity activity, boolean auto) {
        this.activity = activity;
        this.autoMode = auto;
    }

    @Override
    public void run() {
        String password;
        if (autoMode) {
            // Auto mode always uses the fixed default; otherwise the password is looked up by SSID
            // in preferences, with the same default.
            password = "12345678";
        } else {
            password = activity.preferences.getString(activity.ssid, "12345678");
        }
        try {
            if (LedProtocol.currentSsid != null && activity.ssid != null) {
                // the current SSID may be wrapped in quotes
                if (LedProtocol.currentSsid.length() - activity.ssid.length() == 2) {
                    alreadyConnected = LedProtocol.currentSsid.substring(1, LedProtocol.currentSsid.length() - 1).equals(activity.ssid);
                } else if (LedProtocol.currentSsid.length() - activity.ssid.length() == 0) {
                    alreadyConnected = LedProtocol.currentSsid.equals(activity.ssid);
                }
            }
        } catch (Exception e) {
            activity.errorMessage = e.getLocalizedMessage();
        }
        if (!alreadyConnected) {
            // Short passwords are padded with '~' to 8 characters, so "abc" becomes "abc~~~~~".
            if (password.length() < 8) {
                // pad short passwords to 8 characters
                int missing = 8 - password.length();
                String padded = password + "~~~~~~~~".substring(0, missing);
                activity.wifiHelper.connectWithPassword(activity.ssid, padded);
                activity.connectStarted = true;
            } else {
                activity.wifiHelper.connectWithPassword(activity.ssid, password);
                activity.connectStarted = true;
            }
        }
        int count = 0;
        do {
            activity.pause(100L);
            String str = activity.getCurrentSsid();
            // The prefix may start at index 0, or at index 1 when the SSID is quoted, so both
            // substrings are checked.
            if ((activity.wifiHelper.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) &&
                    (str != null) &&
                    (str.length() >= LedProtocol.ssidPrefixLength + 1) &&
                    ((str.substring(0, LedProtocol.ssidPrefixLength).equals("RHX-")) ||
                            (str.substring(1, LedProtocol.ssidPrefixLength + 1).equals("RHX-"))) &&
                    (activity.wifiHelper.getConnectionInfo().getIpAddress() != 0)) {
                activity.handler.sendMessage(activity.handler.obtainMessage(6));
                return;
            }
        }
        while (++count < 100);
        activity.handler.sendMessage(activity.handler.obtainMessage(80));
    }
}
