/*
 * Robolectric tests for MainActivity's editing screen and its LedView preview. The splash screen
 * Logo leads here; font, size, colour, bold, border and time choices change ledView.leds(), and
 * all of them come back after recreate. Further tests follow the border colour into the sent
 * program and the clock and time dialogs into preferences. Others cover the rules that keep dial,
 * time and rotation apart, the minimum screen sizes, and reset. select() sets a spinner and idles
 * the main looper so its selection listener has run before the asserts.
 */
package com.weltera.wifiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import stubs.CardStub;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Spinner selection callbacks are delivered through the main looper, so without the idle the
	 * preview would still show the old choice.
	 */
	private static void select(MainActivity main, int spinner, int position) {
		((Spinner) main.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashOpensMainScreenWhereChoicesDrawThePreviewAndSurviveRecreation() {
		// Overlay drawing is allowed up front; the test covers only the path where the splash
		// forwards to MainActivity within two seconds.
		ShadowSettings.setCanDrawOverlays(true);
		Logo logo = Robolectric.buildActivity(Logo.class).setup().get();
		// idleFor runs the tasks posted for up to two seconds of looper time, including a delayed
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity main = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.message), ((EditText) main.findViewById(R.id.textInput)).getText().toString());
		((EditText) main.findViewById(R.id.textInput)).setText("ABC 123");
		// One byte per LED; the test checks only whether the arrays differ and which values occur.
		byte[] plain = main.ledView.leds();
		select(main, R.id.font, 2);
		select(main, R.id.fontSize, 4);
		select(main, R.id.fontColor, 1);
		main.findViewById(R.id.fontBold).performClick();
		byte[] styled = main.ledView.leds();
		assertFalse(Arrays.equals(plain, styled));
		// After the colour choice at least one LED holds the value 2.
		assertTrue(contains(styled, 2));
		main.findViewById(R.id.border).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		byte[] bordered = main.ledView.leds();
		// With the border on, the first LED is lit with value 1.
		assertEquals(1, bordered[0]);
		main.findViewById(R.id.time).performClick();
		assertEquals(1, main.ledView.timeFlag);
		assertFalse(Arrays.equals(bordered, main.ledView.leds()));

		// recreate destroys and rebuilds the activity, so every choice checked below has to be
		// restored rather than read from the old instance.
		controller.recreate();
		main = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ABC 123", ((EditText) main.findViewById(R.id.textInput)).getText().toString());
		assertEquals(2, ((Spinner) main.findViewById(R.id.font)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) main.findViewById(R.id.fontSize)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) main.findViewById(R.id.fontColor)).getSelectedItemPosition());
		assertTrue(main.fontBold);
		assertTrue(main.ledView.border);
		assertEquals(1, main.ledView.timeFlag);
		assertTrue(contains(main.ledView.leds(), 2));
	}

	/**
	 * A linear scan that returns false on an empty array.
	 */
	private static boolean contains(byte[] leds, int colour) {
		for (byte b : leds)
			if (b == colour)
				return true;
		return false;
	}

	@Test
	public void theChosenBorderColourShowsAtOnceAndGoesOutInTheProgram() throws Exception {
		CardStub card = Phone.card();
		MainActivity main = Phone.mainScreen();
		main.findViewById(R.id.border).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		select(main, R.id.borderColor, 1);
		// Cleared after the first pick, so only the change to position 3 can count as the redraw.
		shadowOf(main.ledView).clearWasInvalidated();
		select(main, R.id.borderColor, 3);
		assertTrue(shadowOf(main.ledView).wasInvalidated());
		assertEquals(4, main.ledView.leds()[0]);
		byte[] program = Phone.sentProgram(main, card);
		// No @After stops the stub in this class, so it is stopped here once the program has been
		// captured.
		card.stop();
		assertEquals(4, program[60]);
		assertEquals(4, program[LedView.HEADER]);
	}

	/** Long-presses a button and returns its dialog's spinner. */
	private static Spinner longPress(MainActivity main, int button, int spinner) {
		// A long press opens the settings dialog; after the idle, the spinner is read from the
		// newest dialog.
		main.findViewById(button).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (Spinner) ShadowAlertDialog.getLatestAlertDialog().findViewById(spinner);
	}

	@Test
	public void theClockAndTimeDialogsOpenAtTheSavedChoicesAndKeepThem() {
		MainActivity main = Phone.mainScreen();
		longPress(main, R.id.clock, R.id.clockColor).setSelection(2);
		longPress(main, R.id.time, R.id.clockType).setSelection(1);
		((Spinner) main.timingLayout.findViewById(R.id.timingColor)).setSelection(3);
		// opened again, each dialog starts at what was picked and keeps it
		assertEquals(2, longPress(main, R.id.clock, R.id.clockColor).getSelectedItemPosition());
		assertEquals(1, longPress(main, R.id.time, R.id.clockType).getSelectedItemPosition());
		assertEquals(2, main.preferences.getInt("clockColor", -1));
		assertEquals(3, main.preferences.getInt("timingColor", -1));
		assertFalse(main.preferences.getBoolean("timeDXFlag", true));
		assertEquals(3, main.ledView.timingColor);
	}

	@Test
	public void dialTimeAndRotationRefuseEachOther() {
		MainActivity main = Phone.mainScreen();
		main.findViewById(R.id.time).performClick();
		main.findViewById(R.id.clock).performClick();
		assertEquals(main.getString(R.string.Dial_with_time_can_only_choose_one), ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.ledView.clockFlag);

		select(main, R.id.fontRotate, 1);
		assertEquals(0, main.ledView.timeFlag);
		main.findViewById(R.id.time).performClick();
		assertEquals(main.getString(R.string.Flip_fonts_can_not_be_added_time), ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.clock).performClick();
		assertEquals(main.getString(R.string.Flip_fonts_can_not_be_added_dial), ShadowToast.getTextOfLatestToast());

		select(main, R.id.fontRotate, 0);
		main.findViewById(R.id.clock).performClick();
		assertEquals(1, main.ledView.clockFlag);
		main.findViewById(R.id.time).performClick();
		assertEquals(main.getString(R.string.Dial_with_time_can_only_choose_one), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smallScreensRefuseDialAndTime() {
		MainActivity main = Phone.mainScreen();
		main.ledView.setW(80);
		main.findViewById(R.id.time).performClick();
		assertEquals(main.getString(R.string.Width_is_too_narrow), ShadowToast.getTextOfLatestToast());
		main.ledView.setW(36);
		main.findViewById(R.id.clock).performClick();
		assertEquals(main.getString(R.string.Width_is_too_narrow), ShadowToast.getTextOfLatestToast());
		main.ledView.setH(8);
		main.findViewById(R.id.clock).performClick();
		assertEquals(main.getString(R.string.Height_at_least_32), ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.ledView.clockFlag + main.ledView.timeFlag);
	}

	@Test
	public void resetUndoesShiftAndZoom() {
		MainActivity main = Phone.mainScreen();
		byte[] before = main.ledView.leds();
		main.findViewById(R.id.step).performClick();
		main.findViewById(R.id.down).performClick();
		main.findViewById(R.id.zoomIn).performClick();
		assertNotEquals(1f, main.ledView.getScaleX(), 0.01f);
		assertFalse(Arrays.equals(before, main.ledView.leds()));
		main.findViewById(R.id.reset).performClick();
		assertEquals(1f, main.ledView.getScaleX(), 0.01f);
		assertTrue(Arrays.equals(before, main.ledView.leds()));
	}
}
