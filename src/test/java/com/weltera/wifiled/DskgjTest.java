/*
 * Robolectric tests for Dskgj, the screen that sends two open/close time schedules to the card in
 * a 0x0d frame. open() builds the activity and makes the shadow WifiManager report an RHX- SSID,
 * which the screen needs before it sends. clickAndAwaitToast clicks and then polls for the result
 * toast. The tests check the nine schedule bytes at offsets 7 to 15 of the frame the stub
 * received. They then reopen the screen to see which choices were kept.
 */
package com.weltera.wifiled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TimePicker;

import com.RHXjianyi.wifiled.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import stubs.CardStub;

@RunWith(RobolectricTestRunner.class)
public class DskgjTest {
	CardStub card;

	@Before
	public void startCard() throws Exception {
		card = Phone.card();
	}

	@After
	public void stopCard() {
		card.stop();
	}

	/** Opens the screen with Wi-Fi on and connected to an RHX- access point. */
	Dskgj open() {
		// setup() runs the whole lifecycle first, so the Wi-Fi state set below is seen only by
		// reads made after open returns, such as at click time.
		Dskgj a = Robolectric.buildActivity(Dskgj.class).setup().get();
		WifiManager wm = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("RHX-0001");
		shadowOf(wm).setConnectionInfo(info);
		return a;
	}

	static void set(TimePicker p, int hour, int minute) {
		p.setHour(hour);
		p.setMinute(minute);
	}

	/** Clicks, then waits for SendResultHandler2's toast. */
	static String clickAndAwaitToast(Dskgj a, int id) throws InterruptedException {
		// Resetting first keeps a toast from an earlier step from ending the wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// The loop runs at most 100 rounds of 50 ms, about five seconds, and idles the main looper
		// each round so the toast posted from the send thread can appear; the result is null if
		// none does.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Bytes 7 to 15: four hour/minute pairs, then a flag byte, for example {7, 30, 22, 15, 8, 0,
	 * 20, 0, 0x0A} for both schedules.
	 */
	static byte[] schedule(byte[] frame) {
		return Arrays.copyOfRange(frame, 7, 16);
	}

	@Test
	public void sendsBothSchedulesAndBackKeepsThem() throws Exception {
		Dskgj a = open();
		// Each schedule's pickers stay disabled until its checkbox is ticked.
		assertFalse(a.openTimePicker1.isEnabled());
		a.openCheckBox1.performClick();
		a.openCheckBox2.performClick();
		assertTrue(a.openTimePicker1.isEnabled() && a.closeTimePicker2.isEnabled());
		set(a.openTimePicker1, 7, 30);
		set(a.closeTimePicker1, 22, 15);
		set(a.openTimePicker2, 8, 0);
		set(a.closeTimePicker2, 20, 0);

		assertEquals(a.getString(R.string.send_ok), clickAndAwaitToast(a, R.id.ds_modify));
		byte[] sent = card.lastFrame(0x0d);
		// With both schedules checked the flag byte is 0x0A; with only the second checked it is
		// 0x08, as the last test shows.
		assertArrayEquals(new byte[] {7, 30, 22, 15, 8, 0, 20, 0, 0x0A}, schedule(sent));
		// The frame is 17 bytes long, so frame[16] is its last byte.
		assertEquals(17, sent.length);

		// Back both finishes the screen and keeps the checks and times, as the second instance
		// shows.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		Dskgj b = open();
		assertTrue(b.openCheckBox1.isChecked() && b.openCheckBox2.isChecked());
		assertTrue(b.closeTimePicker2.isEnabled());
		assertEquals(7, (int) b.openTimePicker1.getHour());
		assertEquals(15, (int) b.closeTimePicker1.getMinute());
		assertEquals(8, (int) b.openTimePicker2.getHour());
		assertEquals(20, (int) b.closeTimePicker2.getHour());
	}

	@Test
	public void nothingCheckedHintsCancelClearsAndDeadCardFails() throws Exception {
		Dskgj a = open();
		assertEquals(a.getString(R.string.Please_select_set_time), clickAndAwaitToast(a, R.id.ds_modify));
		// The wait makes sure no frame goes out late after the hint.
		Thread.sleep(700);
		assertTrue(card.frames().isEmpty());

		a.openCheckBox1.performClick();
		set(a.openTimePicker1, 7, 30);
		assertEquals(a.getString(R.string.send_ok), clickAndAwaitToast(a, R.id.ds_quxiao));
		assertFalse(a.openCheckBox1.isChecked());
		// -1 is 0xFF as a signed byte: Cancel fills all eight time slots with it and sends a zero
		// flag byte, after which the checkbox is unticked.
		byte[] ff = {-1, -1, -1, -1, -1, -1, -1, -1, 0};
		assertArrayEquals(ff, schedule(card.lastFrame(0x0d)));
		assertEquals(1, card.frames().size());

		a.openCheckBox2.performClick();
		Phone.joined("Home");
		a.findViewById(R.id.ds_modify).performClick();
		// On a non-module network the screen shows a dialog instead of sending, so the frame count
		// stays at one.
		Phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && a.getString(R.string.Please_select_the_control_card)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals(1, card.frames().size());
		Phone.joined("RHX-0001");

		card.stop();
		assertEquals(a.getString(R.string.card_exception), clickAndAwaitToast(a, R.id.ds_modify));
	}

	@Test
	public void theActionBarsHomeIsEnabledAndSavesAndCloses() {
		Dskgj a = open();
		a.openCheckBox1.performClick();
		set(a.openTimePicker1, 5, 0);
		set(a.closeTimePicker1, 21, 30);
		// the home icon's clickable frame, around the icon and its up arrow
		View home = (View) a.getWindow().getDecorView().findViewById(android.R.id.home).getParent().getParent();
		assertTrue(home.isEnabled());
		// checkedPerformClick fails unless the view is enabled and shown, so this also proves that
		// the home button reacts.
		shadowOf(home).checkedPerformClick();
		assertTrue(a.isFinishing());
		Dskgj b = open();
		assertTrue(b.openCheckBox1.isChecked());
		assertEquals(5, (int) b.openTimePicker1.getHour());
		assertEquals(21, (int) b.closeTimePicker1.getHour());
		assertEquals(30, (int) b.closeTimePicker1.getMinute());
	}

	@Test
	public void aFirstSendToAStoppedCardToastsAndTheScreenStays() throws Exception {
		// Stopped before the screen opens, so even the first send fails and the screen stays open.
		card.stop();
		Dskgj a = open();
		a.openCheckBox1.performClick();
		assertEquals(a.getString(R.string.card_exception), clickAndAwaitToast(a, R.id.ds_modify));
		assertFalse(a.isFinishing());
	}

	@Test
	public void buildFrameFlagsFollowTheCheckedTimes() {
		Dskgj a = open();
		// only the second schedule: it takes slots 0-3, one open flag
		a.openCheckBox2.setChecked(true);
		set(a.openTimePicker2, 8, 0);
		set(a.closeTimePicker2, 20, 0);
		// buildFrame fills a.frame without sending it, so the bytes can be checked directly.
		a.buildFrame();
		assertArrayEquals(new byte[] {8, 0, 20, 0, -1, -1, -1, -1, 0x08}, schedule(a.frame));

		// a time repeating an earlier one keeps the open/close flag of its own place
		a.openCheckBox1.setChecked(true);
		set(a.openTimePicker1, 7, 30);
		set(a.closeTimePicker1, 22, 15);
		set(a.openTimePicker2, 22, 15);
		set(a.closeTimePicker2, 7, 30);
		a.buildFrame();
		assertArrayEquals(new byte[] {7, 30, 22, 15, 22, 15, 7, 30, 0x0A}, schedule(a.frame));
		// frame[16], past the schedule bytes, is 0x04 for this pair of schedules.
		assertEquals(0x04, a.frame[16]);
	}
}
