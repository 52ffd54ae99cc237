/*
 * Holds shared static settings. It names the folder used by the font index, by downloads and by
 * MainActivity's mkdirs, reads the card's host and port from system properties on every call, and
 * packs bytes into an int.
 */
package com.weltera.wifiled;

/**
 * App-wide settings: the app's folder on external storage and the control card's address. The
 * card is reached at the system properties wifiled.host and wifiled.port, 192.168.47.1:25622 when
 * they are unset.
 */
public class AppConfig {
	/** The app's folder on external storage: the font index and downloaded fonts go here. */
	public static String appFolder = "WelteRa";

	public static String cardHost() {
		return System.getProperty("wifiled.host", "192.168.47.1");
	}

	public static int cardPort() {
		// parseInt throws NumberFormatException when the property is set to text that is not a
		// number.
		return Integer.parseInt(System.getProperty("wifiled.port", "25622"));
	}

	/** Big-endian: the card sends its numbers high byte first. */
	public static int bytesToInt(byte[] b) {
		int value = 0;
		for (int i = 0; i < b.length; i++) {
			// Each byte shifts the value up by 8 bits. For example {0x01, 0x02} gives 0x0102 =
			// 258, and with more than four bytes the first ones are shifted out.
			value = (value << 8) | (b[i] & 0xff);
		}
		return value;
	}
}
