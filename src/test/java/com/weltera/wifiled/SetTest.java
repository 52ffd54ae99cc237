/*
 * Tests the set screen against a CardStub. Applying sends a 0x0c frame and stores width, height
 * and scan, which the main screen takes up when it comes back. The width and height lists shrink
 * to fit the card's area and height limit. Quick presets fill four spinners, advanced mode
 * restores saved values, and an old type 100 card gets its firmware after command 0x74. Setup
 * writes area, maxHeight, width and height to the "WelteRa" preferences, so the size lists start
 * from known limits.
 */
package com.weltera.wifiled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import stubs.CardStub;

@RunWith(RobolectricTestRunner.class)
public class SetTest {
	CardStub card;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		card = Phone.card();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WelteRa", Context.MODE_PRIVATE);
		// A 4096-pixel card at most 64 high, showing 64 × 32.
		prefs.edit().putInt("area", 4096).putInt("maxHeight", 64).putInt("width", 64).putInt("height", 32).commit();
	}

	@After
	public void tearDown() {
		card.stop();
	}

	/**
	 * Builds the screen directly and idles, so selections posted during setup settle before a test
	 * reads the spinners.
	 */
	static set open() {
		set a = Robolectric.buildActivity(set.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void applySendsTheChosenSettingsToTheCardAndThePreviewTakesTheSize() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Opening set through the main screen's button captures the intent the main screen starts,
		// so set is built with whatever extras that intent carries.
		main.get().findViewById(R.id.openSet).performClick();
		Intent opened = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop();
		set a = Robolectric.buildActivity(set.class, opened).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.widthSpinner.setSelection(11);
		a.heightSpinner.setSelection(1);
		a.oeSpinner.setSelection(1);
		a.dataSpinner.setSelection(1);
		a.scanSpinner.setSelection(2);
		a.colorSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		a.applyButton.performClick();
		Phone.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.send_ok), ShadowToast.getTextOfLatestToast());
		byte[] f = card.lastFrame(0x0c);
		// Bytes 7 to 14 are the eight parameters after the six header bytes and the command. Width
		// position 11 in a list of 8, 16 … 128 gives 96, sent as 0, 96. Height position 1 gives
		// 16, sent as 0, 16. OE, data, scan and colour follow as their positions 1, 1, 2, 1.
		assertArrayEquals(new byte[] {0, 96, 0, 16, 1, 1, 2, 1}, Arrays.copyOfRange(f, 7, 15));
		assertEquals(96, prefs.getInt("width", 0));
		assertEquals(16, prefs.getInt("height", 0));
		assertEquals(2, prefs.getInt("scan", 0));
		// Restarting runs the main screen's start and resume again, which is where ledView is
		// expected to pick up 96 by 16.
		main.restart().start().resume();
		assertEquals(96, main.get().ledView.getDisplayWidth());
		assertEquals(16, main.get().ledView.getDisplayHeight());
	}

	@Test
	public void theMainScreenComingBackTakesUpTheDialAndColourSetSaved() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity m = main.get();
		// The clock button sets clockFlag to 1. After preset 4 is applied in set, the returning
		// main screen is expected to clear it and store 0 under clockFlag on pause. Byte 4 of the
		// next sent program is expected to be 1.
		m.findViewById(R.id.clock).performClick();
		assertEquals(1, m.ledView.clockFlag);
		main.pause().stop();
		set a = open();
		a.heightSpinner.setSelection(1);
		a.modeSpinner.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		a.applyButton.performClick();
		Phone.until(() -> a.getString(R.string.send_ok).equals(ShadowToast.getTextOfLatestToast()));
		main.restart().start().resume();
		assertEquals(0, m.ledView.clockFlag);
		main.pause();
		assertEquals(0, prefs.getInt("clockFlag", -1));
		main.resume();
		ShadowToast.reset();
		assertEquals(1, Phone.sentProgram(m, card)[4]);
	}

	@Test
	public void sizeListsFollowTheAreaAndPresetsSetTheSpinners() throws Exception {
		set a = open();
		// 4096 / 32 / 8: widths up to 128; 4096 / 64 = 64 = sizeLimit: heights up to 64.
		assertEquals(16, a.widthSpinner.getAdapter().getCount());
		assertEquals(8, a.heightSpinner.getAdapter().getCount());
		a.heightSpinner.setSelection(7);
		shadowOf(Looper.getMainLooper()).idle();
		// Height position 7 is 64 rows, and 4096 / 64 leaves 64 columns, so the width list drops
		// to 8 entries, 8 to 64.
		assertEquals(8, a.widthSpinner.getAdapter().getCount());
		// 256 wide leaves 16 rows; 8 wide would leave 512, but the heights stop at sizeLimit.
		a.heightSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		a.widthSpinner.setSelection(31);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, a.heightSpinner.getAdapter().getCount());
		a.widthSpinner.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, a.heightSpinner.getAdapter().getCount());

		// Quick mode: preset 4 puts OE, data, scan and colour at 1.
		a.modeSpinner.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		Spinner[] four = {a.oeSpinner, a.dataSpinner, a.scanSpinner, a.colorSpinner};
		for (Spinner s : four)
			assertEquals(1, s.getSelectedItemPosition());
		// The AND is 1 only if every one of params 2, 4, 5 and 6 has its lowest bit set, so a 0 in
		// any of them fails.
		assertEquals(1, a.params[2] & a.params[4] & a.params[5] & a.params[6]);
		// Advanced mode: the panels show, and a mode choice restores the saved values instead.
		prefs.edit().putInt("OE", 0).putInt("scan", 2).commit();
		// OE 0 and scan 2 are saved before advanced mode is switched on. Preset 0 is then expected
		// to restore those saved values rather than a table row.
		a.advancedButton.performClick();
		assertEquals(android.view.View.VISIBLE, a.advancedPanel.getVisibility());
		assertTrue(prefs.getBoolean("fastflag", false));
		a.modeSpinner.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, a.oeSpinner.getSelectedItemPosition());
		assertEquals(2, a.scanSpinner.getSelectedItemPosition());
	}

	@Test
	public void firmwareGoesOutAfterTheLegacyCommandOnAnOldType100Card() throws Exception {
		// (byte) i wraps every 256 bytes, so the 3000-byte image is not uniform and any lost or
		// shifted chunk shows in assertArrayEquals.
		byte[] rom = new byte[3000];
		for (int i = 0; i < rom.length; i++)
			rom[i] = (byte) i;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		try (FileOutputStream o = new FileOutputStream(new File(dir, "ROM.bin"))) {
			o.write(rom);
		}
		// controlType 100 with controlversion 500 is expected to select the legacy 0x74 command.
		// The stub answers 4 to both 0x74 and 0x75 and then reads the raw image, so only the
		// recorded frame tells them apart.
		prefs.edit().putInt("controlType", 100).putInt("controlversion", 500).commit();
		set a = open();
		a.romButton.performClick();
		assertTrue(a.progressDialog.isShowing());
		Phone.until(() -> card.rom() != null);
		assertNotNull(card.lastFrame(0x74));
		assertNull(card.lastFrame(0x75));
		assertArrayEquals(rom, card.rom());
		// Waiting for the dialog to close lets the upload thread finish inside this test, before
		// tearDown stops the card.
		Phone.until(() -> !a.progressDialog.isShowing());
	}
}
