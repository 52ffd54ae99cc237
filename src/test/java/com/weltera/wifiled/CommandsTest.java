/*
 * Robolectric tests that drive MainActivity's buttons and dialogs and check the frames the card
 * server records. Before each test a fresh card server and main screen are set up, and the phone
 * is made to look joined to a network and connected; after it the server is stopped. The helpers
 * press OK on the newest alert dialog and let the main looper run, and sent waits until a
 * command's frame has arrived and the progress dialog has closed.
 */
package com.weltera.wifiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import stubs.CardStub;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
	private CardStub card;
	private MainActivity main;

	@Before
	public void connected() throws Exception {
		card = Phone.card();
		main = Phone.mainScreen();
		// The SSID joined here is the key under which a changed password must be saved, as the
		// password step checks.
		Phone.joined("RHX-0001");
		Phone.broadcastConnected();
	}

	@After
	public void stop() {
		card.stop();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets whatever the click posted to the main looper run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private byte[] sent(int command) throws InterruptedException {
		// Both must hold: the frame has reached the card and main's progress dialog is closed, so
		// the send has finished on the app side too.
		Phone.until(() -> card.lastFrame(command) != null && !main.progressDialog.isShowing());
		return card.lastFrame(command);
	}

	@Test
	public void eachCommandReachesTheCard() throws Exception {
		main.findViewById(R.id.brightness).performClick();
		findSpinner().setSelection(9);
		ok();
		// Brightness position 9 reaches the card as 0x8f in byte 7 of the 0x86 frame, while the
		// position itself is what gets saved.
		assertEquals((byte) 0x8f, sent(0x86)[7]);
		assertEquals(9, main.preferences.getInt("liangdu", 0));
		main.findViewById(R.id.frequency).performClick();
		findSpinner().setSelection(3);
		ok();
		// Frequency position 3 reaches the card as 5 in byte 7 of the 0x0a frame.
		assertEquals(5, sent(0x0a)[7]);

		main.findViewById(R.id.wifiName).performClick();
		main.wifiNameEdit.setText("LED1");
		ok();
		assertEquals(13, sent(0x80).length);
		assertEquals("LED1", card.wifiName);
		// Renaming the network also stores a password under the new name, so a later lookup by
		// that SSID finds an entry.
		assertEquals("12345678", main.preferences.getString("LED1", null));

		main.findViewById(R.id.wifiPassword).performClick();
		main.passwordEdit.setText("newpass99");
		main.confirmPasswordEdit.setText("newpass99");
		ok();
		assertEquals(18, sent(0x77).length);
		assertEquals("newpass99", card.password);
		// The new password is saved under the SSID joined now, not under the name set just before.
		assertEquals("newpass99", main.preferences.getString("RHX-0001", null));

		int[] buttons = {R.id.clear, R.id.syncTime, R.id.screenOn, R.id.screenOff, R.id.restart};
		int[] commands = {0x09, 0x0b, 0x82, 0x83, 0x84};
		// Buttons pair with commands by index, and each waits for its frame before the next click,
		// so sends don't overlap.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			sent(commands[i]);
		}
		assertEquals(14, card.lastFrame(0x0b).length);
		// The latest toast comes from the last button, restart.
		assertEquals(main.getString(R.string.send_ok), ShadowToast.getTextOfLatestToast());
	}

	private Spinner findSpinner() {
		// The dialog's spinner is taken as the first child of its custom content area.
		return (Spinner) ((android.view.ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
	}

	@Test
	public void badNamesAndPasswordsAreRefused() throws Exception {
		// An empty name and a non-ASCII name must both leave the dialog open.
		String[] names = {"", "灯牌"};
		for (String name : names) {
			main.findViewById(R.id.wifiName).performClick();
			main.wifiNameEdit.setText(name);
			ok();
			assertTrue(dialog().isShowing());
		}
		// Mismatched and too-short passwords both clear the two fields; the last toast, from the
		// short one, is the length message.
		String[][] passwords = {{"newpass99", "newpass98"}, {"short", "short"}};
		for (String[] p : passwords) {
			main.findViewById(R.id.wifiPassword).performClick();
			main.passwordEdit.setText(p[0]);
			main.confirmPasswordEdit.setText(p[1]);
			ok();
			assertEquals("", main.passwordEdit.getText().toString());
			assertEquals("", main.confirmPasswordEdit.getText().toString());
		}
		assertEquals(main.getString(R.string.pwdlengthwrong), ShadowToast.getTextOfLatestToast());
		// After a pause for any late send, the card must hold just the one frame it got before the
		// test body, and no password may be saved.
		Thread.sleep(300);
		assertEquals(1, card.frames().size());
		assertNull(main.preferences.getString("RHX-0001", null));
	}

	@Test
	public void readProgramOffersTheCardsSizeAndSavesIt() throws Exception {
		// The card reports this size; the size dialog's message must begin with it, and accepting
		// it saves the width and sets ledView's height.
		card.width = 96;
		card.height = 48;
		// With no scan results, the negative button followed by OK is the path that reaches the
		// card's size dialog.
		shadowOf(Phone.wifi()).setScanResults(new java.util.ArrayList<android.net.wifi.ScanResult>());
		main.findViewById(R.id.scan).performClick();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ok();
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("宽 96 × 高 48"));
		ok();
		assertEquals(96, main.preferences.getInt("width", 0));
		assertEquals(48, main.ledView.getDisplayHeight());
	}

	@Test
	public void shareAndOverlayOpenTheirScreens() {
		// A long press on the QR image shares it through a chooser wrapping an image/png send with
		// the drawable's URI.
		main.findViewById(R.id.qrCode).performLongClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		assertEquals(main.getDrawableUri(R.drawable.ewm), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// With overlays disallowed, a fresh MainActivity first shows a dialog, and accepting it
		// must open the overlay permission settings with request code 1000.
		ShadowSettings.setCanDrawOverlays(false);
		MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
		ok();
		ShadowActivity.IntentForResult settings = shadowOf(fresh).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
		assertEquals(1000, settings.requestCode);
	}
}
