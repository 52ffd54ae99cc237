/*
 * Tests the setnew screen against a CardStub. Presets chosen in modeSpinner fill the OE, data,
 * scan and colour spinners and go to the card in a 0x0c frame, and advanced mode is remembered in
 * fastflag. ROM upload waits for the card's answer 4, and a refused password opens a single prompt
 * whose typed value is saved under the SSID. Setup saves width 64, height 32, OE 0 and data 1, so
 * the first preset and the frame bytes have known values. Refreshes from the screen keep running
 * in the background, so several waits filter by screen or frame length.
 */
package com.weltera.wifiled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.CardStub;

@RunWith(RobolectricTestRunner.class)
public class SetnewTest {
	CardStub card;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		card = Phone.card();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WelteRa", Context.MODE_PRIVATE);
		prefs.edit().putInt("width", 64).putInt("height", 32).putInt("OE", 0).putInt("data", 1).commit();
	}

	@After
	public void tearDown() {
		card.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static setnew open() {
		setnew a = Robolectric.buildActivity(setnew.class).setup().get();
		idle();
		return a;
	}

	/**
	 * Returns the selected positions of index2, index4, index5 and index6 in that order. The tests
	 * read them as OE, data, scan and colour.
	 */
	static int[] four(setnew a) {
		return new int[] {a.index2Spinner.getSelectedItemPosition(), a.index4Spinner.getSelectedItemPosition(),
				a.index5Spinner.getSelectedItemPosition(), a.index6Spinner.getSelectedItemPosition()};
	}

	@Test
	public void presetsReachTheCardAndTheModeIsKept() throws Exception {
		setnew a = open();
		// The first selection (preset 0) restores the saved OE 0 and data 1.
		assertArrayEquals(new int[] {0, 1, 1, 0}, four(a));
		a.modeSpinner.setSelection(4);
		idle();
		assertArrayEquals(new int[] {1, 1, 1, 1}, four(a));
		// The eight parameter bytes: width 64 as 0, 64, height 32 as 0, 32, then the four preset
		// values, all 1. The wait checks the latest 0x0c frame, so an earlier frame with other
		// values does not satisfy it.
		byte[] want = {0, 64, 0, 32, 1, 1, 1, 1};
		Phone.until(() -> {
			byte[] f = card.lastFrame(0x0c);
			return f != null && Arrays.equals(want, Arrays.copyOfRange(f, 7, 15));
		});
		assertEquals(View.GONE, a.advancedPanel.getVisibility());
		a.advancedButton.performClick();
		assertEquals(View.VISIBLE, a.advancedPanel.getVisibility());
		assertTrue(prefs.getBoolean("fastflag", false));
		// A newly opened screen showing the panel proves that the choice survives in fastflag.
		assertEquals(View.VISIBLE, open().advancedPanel.getVisibility());
	}

	@Test
	public void laterPresetsFollowTheTable() {
		setnew a = open();
		// preset: OE, data, scan, colour
		int[][] table = {{2, 0, 0, 2, 0}, {3, 0, 0, 0, 1}, {9, 1, 0, 1, 0}, {10, 1, 0, 0, 0}, {12, 1, 1, 1, 0}, {14, 0, 1, 1, 1}};
		for (int[] row : table) {
			a.modeSpinner.setSelection(row[0]);
			idle();
			assertArrayEquals("preset " + row[0], Arrays.copyOfRange(row, 1, 5), four(a));
			// Colour is also checked in settings[6], and scan must be saved for every preset;
			// preset 14, for example, expects 0, 1, 1, 1 with scan 1 saved.
			assertEquals(row[4], a.settings[6]);
			assertEquals("preset " + row[0], row[3], prefs.getInt("scan", -1));
		}
	}

	@Test
	public void romUploadWaitsForByte4() throws Exception {
		byte[] rom = new byte[2500];
		// No controlType is saved here, and the upload is expected to use 0x75 rather than 0x74.
		Arrays.fill(rom, (byte) 7);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		try (FileOutputStream o = new FileOutputStream(new File(dir, "ROM.bin"))) {
			o.write(rom);
		}
		setnew a = open();
		a.romButton.performClick();
		Phone.until(() -> card.rom() != null);
		assertNotNull(card.lastFrame(0x75));
		assertArrayEquals(rom, card.rom());
		// A card that never answers 4: nothing is sent, and the dialog closes after nine tries.
		try (ServerSocket silent = new ServerSocket(0)) {
			// The app is pointed at a plain ServerSocket that never writes, so the upload never
			// receives 4.
			System.setProperty("wifiled.port", String.valueOf(silent.getLocalPort()));
			silent.setSoTimeout(15000);
			a.romButton.performClick();
			Socket s;
			do { // a refresh still under way may connect first, with a longer frame
				s = silent.accept();
				Thread.sleep(200);
			} while (s.getInputStream().available() != 8);
			Phone.until(() -> !a.progressDialog.isShowing());
			// Still 8 after the dialog closes, which shows no ROM bytes followed the command on
			// this socket.
			assertEquals(8, s.getInputStream().available());
		}
	}

	/** The dialogs this screen showed (a screen of an earlier test may still post its own). */
	static List<Dialog> shown(setnew a) {
		// A dialog's context wraps the activity, so the base context is compared with this screen
		// to skip dialogs from other screens.
		List<Dialog> mine = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (((ContextWrapper) d.getContext()).getBaseContext() == a)
				mine.add(d);
		return mine;
	}

	@Test
	public void aRefusedPasswordAsksOnceAndTheTypedOneReachesTheCard() throws Exception {
		// Nothing is saved for RHX-0009, and the stub answers code 1 to any 0x78 password other
		// than 87654321.
		Phone.joined("RHX-0009");
		card.password = "87654321";
		setnew a = open();
		Phone.until(() -> !shown(a).isEmpty());
		// The extra 1.5 s of idling lets the other refused refreshes arrive, and only one prompt
		// may still be shown after them.
		for (int i = 0; i < 30; i++) { // the other refreshes of the opening are refused too
			Thread.sleep(50);
			idle();
		}
		assertEquals(1, shown(a).size());
		AlertDialog prompt = (AlertDialog) shown(a).get(0);
		((EditText) prompt.findViewById(R.id.inputpassword)).setText("87654321");
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The typed password is expected under the SSID key, and the later 0x0c apply succeeds
		// without a second prompt.
		assertEquals("87654321", prefs.getString("RHX-0009", null));
		a.modeSpinner.setSelection(4);
		idle();
		Phone.until(() -> card.lastFrame(0x0c) != null);
		assertEquals(1, shown(a).size());
	}

	@Test
	public void aRefusedPasswordAsksAndOriginalAppliesTheDefault() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("RHX-0001");
		shadowOf(wifi).setConnectionInfo(info);
		card.password = "87654321";
		open();
		Phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button is expected to add a network configuration for RHX-0001 with key
		// 12345678, both in quotes as WifiConfiguration holds text values, and to send no 0x0c
		// frame.
		Phone.until(() -> {
			for (WifiConfiguration c : wifi.getConfiguredNetworks())
				if (c.SSID.equals("\"RHX-0001\"") && "\"12345678\"".equals(c.preSharedKey))
					return true;
			return false;
		});
		assertNull(card.lastFrame(0x0c));
	}
}
