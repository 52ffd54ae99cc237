package com.weltera.wifiled;

import com.weltera.config.ScreenConfig;

import java.util.HashMap;

/**
 * Every frame starts AA 55 AA 55 00 00, then a command byte, and ends with 0x04.
 */
public class LedProtocol {
	public final static int ssidPrefixLength =  "RHX-".length();
	public static String currentSsid = null;
	public static ScreenConfig screenConfig = ScreenConfig.getInstance();
    public static HashMap commandCache = new HashMap();
	/**
	 * final fixes only the references. The arrays stay writable and are shared by every user.
	 */
	public final static byte[] handshakeFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,0x78,0x04 };
	public final static byte[] readConfigFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,0x08,0x04 };
	public final static byte[] clearFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,0x09,0x04 };
	public final static byte[] brightnessFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,(byte) 0x86,0x00,0x04 };
	public final static byte[] frequencyFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,0x0a,0x00,0x04 };
	public final static byte[] screenOnFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,(byte) 0x82,0x04 };
	public final static byte[] screenOffFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,(byte) 0x83,0x04 };
	public final static byte[] restartFrame = new  byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,(byte) 0x84,0x04 };
	public final static byte[] scheduleFrame=new byte[]{ (byte) 0xAA,0x55,(byte) 0xAA,0x55,0x00,0x00,0x0d,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x04 };
	public final static byte[] uploadRequestFrame=new byte[]{ (byte) 0xAA,0x55,(byte) 0xAA,0x55,0x00,0x00,0x70,0x04 };
	public final static byte[] romUploadCommand = new byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,0x75,0x04 };
	public final static byte[] legacyRomCommand = new byte[] {(byte) 0xAA,0x55,(byte) 0xAA, 0x55,0x00,0x00,0x74,0x04 };

	/*
	 * What each frame does (the card in stubs/ answers by the same rules):
	 * readConfigFrame (0x08) reads the configuration; the card answers 13 bytes: type, version (2),
	 * area (4), max height (2), current width (2) and height (2), numbers high byte first.
	 * handshakeFrame (0x78) is the program handshake, carrying the password (handshake()); the card
	 * answers the 9 bytes AA 55 AA 55 00 00 78 code 04 (replyCode()).
	 * uploadRequestFrame (0x70) is the upload request with the program's length (uploadRequest());
	 * the card answers 3, takes that many bytes and answers 136.
	 * romUploadCommand and legacyRomCommand announce a firmware image: the card answers 4 and
	 * takes the image that follows on the same connection.
	 * Every other frame (settings 0x0c, time 0x0b, brightnessFrame 0x86, frequencyFrame 0x0a,
	 * screenOnFrame 0x82, screenOffFrame 0x83, restartFrame 0x84, clearFrame 0x09, scheduleFrame
	 * 0x0d, Wi-Fi name 0x80, Wi-Fi password 0x77) is answered with 136.
	 */
	public final static int REPLY_OK = 136;

	/** A frame: header, command, payload, 0x04. */
	public static byte[] frame(int command, byte[] payload) {
		byte[] f = new byte[8 + payload.length];
		System.arraycopy(readConfigFrame, 0, f, 0, 6);
		f[6] = (byte) command;
		System.arraycopy(payload, 0, f, 7, payload.length);
		f[f.length - 1] = 0x04;
		return f;
	}

	public static byte[] handshake(String password) {
		byte[] p = password.getBytes();
		byte[] payload = new byte[p.length + 1];
		payload[0] = (byte) p.length;
		System.arraycopy(p, 0, payload, 1, p.length);
		return frame(0x78, payload);
	}

	/** The code of a 9-byte handshake reply: 0 failed, 1 wrong password, 2 send the upload request, 3 again. */
	public static int replyCode(byte[] reply) {
		if (reply == null || reply.length != 9 || reply[6] != 0x78 || reply[8] != 0x04)
			return 0;
		for (int i = 0; i < 6; i++)
			if (reply[i] != readConfigFrame[i])
				return 0;
		return reply[7];
	}

	public static byte[] uploadRequest(long length) {
		return frame(0x70, new byte[] {(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
	}

	/** Screen settings, indexed as set.params and setnew.settings: 1 width, 2 OE, 3 height, 4 data, 5 scan, 6 colour. */
	public static byte[] settingsFrame(int[] p) {
		return frame(0x0c, new byte[] {(byte) (p[1] >> 8), (byte) p[1], (byte) (p[3] >> 8), (byte) p[3],
				(byte) p[2], (byte) p[4], (byte) p[5], (byte) p[6]});
	}
}
