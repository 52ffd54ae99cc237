/*
 * Tests sending text programs from MainActivity to a CardStub. It also covers the history dialog
 * built from sent texts, the connect error when the card is stopped, and parseReply on reply
 * frames. A further test checks the program header fields filled from setbackground and the main
 * screen's spinners. Each test starts with a fresh card, a main screen, a joined "RHX-S" network
 * and a connected broadcast, and stops the card afterwards so its port closes.
 */
package com.weltera.wifiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.CardStub;

@RunWith(RobolectricTestRunner.class)
public class SendProgramTest {
	private CardStub card;
	private MainActivity main;

	@Before
	public void connected() throws Exception {
		card = Phone.card();
		main = Phone.mainScreen();
		Phone.joined("RHX-S");
		Phone.broadcastConnected();
	}

	@After
	public void stop() {
		card.stop();
	}

	/**
	 * Waits for the text to be in historyList and for the send_ok toast together. The card must
	 * then hold exactly `programs` programs, and the last one is returned: the second send expects
	 * 2 and returns index 1.
	 */
	private byte[] send(String text, int programs) throws InterruptedException {
		((EditText) main.findViewById(R.id.textInput)).setText(text);
		main.findViewById(R.id.send).performClick();
		Phone.until(() -> main.historyList.contains(text) && main.getString(R.string.send_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(programs, card.programs().size());
		return card.programs().get(programs - 1);
	}

	/**
	 * Skips the first LedView.HEADER bytes, so only the pixel bytes decide whether anything was
	 * drawn.
	 */
	private static boolean lit(byte[] program) {
		for (int i = LedView.HEADER; i < program.length; i++)
			if (program[i] != 0)
				return true;
		return false;
	}

	@Test
	public void sentTextsReachTheCardAndMakeTheHistory() throws Exception {
		byte[] hello = send("HELLO", 1);
		// The length is a header followed by one byte per pixel of a 128 by 32 display.
		assertEquals(LedView.HEADER + 128 * 32, hello.length);
		assertTrue(lit(hello));
		byte[] world = send("WORLD", 2);
		assertFalse(Arrays.equals(hello, world));

		main.findViewById(R.id.history).performClick();
		ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		assertEquals(2, items.getCount());
		assertEquals("HELLO", items.getItem(0));
		assertEquals("WORLD", items.getItem(1));
		// clickOnItem(1) checks WORLD, and the positive button is expected to copy the checked
		// entry into the text input.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("WORLD", ((EditText) main.findViewById(R.id.textInput)).getText().toString());
		// opened again and confirmed untouched: the entry drawn checked, the first
		main.findViewById(R.id.history).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("HELLO", ((EditText) main.findViewById(R.id.textInput)).getText().toString());
	}

	@Test
	public void aStoppedCardIsAConnectError() throws Exception {
		card.stop();
		main.findViewById(R.id.send).performClick();
		// A stopped card refuses the connection, so an alert starting with m_connectfailed is
		// expected. Nothing was added to the history, so the history button is expected to show
		// the empty-history message.
		Phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(main.getString(R.string.m_connectfailed)));
		main.findViewById(R.id.history).performClick();
		assertEquals("没有历史记录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void replyCodes() {
		// The nine bytes mirror CardStub's 0x78 answer: the six-byte header, command 0x78, a code
		// byte, then 04. Codes 1, 2 and 3 at index 7 are expected back as they are. Command 0x70
		// at index 6, or a frame cut to 8 bytes, is expected to give 0.
		byte[] reply = {(byte) 0xAA, 0x55, (byte) 0xAA, 0x55, 0, 0, 0x78, 2, 4};
		assertEquals(2, main.parseReply(reply));
		reply[7] = 1;
		assertEquals(1, main.parseReply(reply));
		reply[7] = 3;
		assertEquals(3, main.parseReply(reply));
		reply[6] = 0x70;
		assertEquals(0, main.parseReply(reply));
		assertEquals(0, main.parseReply(Arrays.copyOf(reply, 8)));
	}

	@Test
	public void programFileCarriesSizeSettingsAndBackground() throws Exception {
		ActivityController<setbackground> screen = Robolectric.buildActivity(setbackground.class).setup();
		setbackground bg = screen.get();
		bg.speedText.setText("5");
		bg.hourView.setText("7");
		bg.minuteView.setText("45");
		bg.horizontalPosition = 2;
		bg.verticalPosition = 1;
		// Pause, stop and destroy give setbackground the chance to store the values that p[50] to
		// p[54] are later expected to carry.
		screen.pause().stop().destroy();
		main.ledView.setW(64);
		main.ledView.setH(16);
		((Spinner) main.findViewById(R.id.show)).setSelection(3);
		((Spinner) main.findViewById(R.id.speed)).setSelection(4);
		((Spinner) main.findViewById(R.id.stop)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		byte[] p = send("AB", 1);
		assertEquals(LedView.HEADER + 64 * 16, p.length);
		// Width and height each take two big-endian bytes: 64 becomes 0, 64 and 16 becomes 0, 16.
		assertEquals(Arrays.asList(0, 64, 0, 16), Arrays.asList((int) p[0], (int) p[1], (int) p[2], (int) p[3]));
		assertEquals(Arrays.asList(5, 7, 45, 2, 1), Arrays.asList((int) p[50], (int) p[51], (int) p[52], (int) p[53], (int) p[54]));
		// Show and stop are expected as their spinner positions, 3 and 2. Speed position 4 is
		// expected as 5.
		assertEquals(Arrays.asList(3, 5, 2), Arrays.asList((int) p[55], (int) p[56], (int) p[57]));
	}
}
