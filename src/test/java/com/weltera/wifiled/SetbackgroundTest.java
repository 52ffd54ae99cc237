/*
 * Tests the setbackground screen. It shows the speed, hour, minute and alignment values saved in
 * "WelteRa", steps the numbers with up and down buttons, and takes alignment from a list dialog.
 * Everything is stored when the screen is paused. One test then sends a program from the main
 * screen to check that the stepped values reach bytes 50 to 52. Because values pass through text
 * fields, the tests also cover typed text, empty fields and numbers too long for an int.
 */
package com.weltera.wifiled;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.RHXjianyi.wifiled.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.CardStub;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class SetbackgroundTest {

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("WelteRa", Context.MODE_PRIVATE);
	}

	private String text(setbackground a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicking the label is expected to open a list dialog, and item is the position clicked.
	 * Horizontal 1 shows as 中 and 2 as 右, while vertical 0 shows as 上 and 2 as 下.
	 */
	private void pick(setbackground a, int labelId, int item) {
		a.findViewById(labelId).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void showsSavedValuesStepsPicksAndSavesOnLeaving() {
		prefs().edit().putInt("bgSpeed", 3).putInt("bgHour", 2).putInt("bgMinute", 5)
				.putInt("bgHorizontal", 1).putInt("bgVertical", 0).commit();
		ActivityController<setbackground> c = Robolectric.buildActivity(setbackground.class).setup();
		setbackground a = c.get();
		assertEquals("3", text(a, R.id.bgSpeedText));
		assertEquals("2", text(a, R.id.bgHourText));
		assertEquals("5", text(a, R.id.bgMinuteText));
		assertEquals("中", text(a, R.id.bgHorizontal));
		assertEquals("上", text(a, R.id.bgVertical));

		// From the saved 3, 2 and 5: speed down gives 2, hour up gives 3 and minute up gives 6,
		// the values checked after leaving.
		a.findViewById(R.id.bgSpeedDown).performClick();
		a.findViewById(R.id.bgHourUp).performClick();
		a.findViewById(R.id.bgMinuteUp).performClick();
		pick(a, R.id.bgHorizontal, 2);
		pick(a, R.id.bgVertical, 2);
		assertEquals("右", text(a, R.id.bgHorizontal));
		assertEquals("下", text(a, R.id.bgVertical));

		// The values are stored on leaving, so preferences are read only after pause, stop and
		// destroy.
		c.pause().stop().destroy();
		SharedPreferences p = prefs();
		assertEquals(2, p.getInt("bgSpeed", -1));
		assertEquals(3, p.getInt("bgHour", -1));
		assertEquals(6, p.getInt("bgMinute", -1));
		assertEquals(2, p.getInt("bgHorizontal", -1));
		assertEquals(2, p.getInt("bgVertical", -1));
	}

	private void type(setbackground a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void steppersStepTheTypedNumbersAndTheProgramCarriesThem() throws Exception {
		CardStub card = Phone.card();
		ActivityController<setbackground> c = Robolectric.buildActivity(setbackground.class).setup();
		setbackground a = c.get();
		// Typed text is the starting point of a step: 10 up gives 11, 5 down gives 4, and 30 up
		// gives 31.
		type(a, R.id.bgHourText, "10");
		a.findViewById(R.id.bgHourUp).performClick();
		assertEquals("11", text(a, R.id.bgHourText));
		type(a, R.id.bgSpeedText, "5");
		a.findViewById(R.id.bgSpeedDown).performClick();
		assertEquals("4", text(a, R.id.bgSpeedText));
		type(a, R.id.bgMinuteText, "30");
		a.findViewById(R.id.bgMinuteUp).performClick();
		assertEquals("31", text(a, R.id.bgMinuteText));
		c.pause().stop().destroy();

		MainActivity main = Phone.mainScreen();
		byte[] p = Phone.sentProgram(main, card);
		card.stop();
		// Speed, hour and minute are expected one byte each at 50, 51 and 52, so 4, 11 and 31 read
		// back directly.
		assertEquals(Arrays.asList(4, 11, 31), Arrays.asList((int) p[50], (int) p[51], (int) p[52]));
	}

	@Test
	public void aFieldTakesNoMoreDigitsThanItsNumberHolds() {
		ActivityController<setbackground> c = Robolectric.buildActivity(setbackground.class).setup();
		// Eleven nines exceed Integer.MAX_VALUE, 2147483647. The stored value is expected to be
		// nine nines, the longest run of nines that fits in an int.
		type(c.get(), R.id.bgHourText, "99999999999");
		c.pause();
		assertEquals(999999999, prefs().getInt("bgHour", -1));
	}

	@Test
	public void steppersStayAtZeroAndCountEmptyFieldsAsZero() {
		ActivityController<setbackground> c = Robolectric.buildActivity(setbackground.class).setup();
		setbackground a = c.get();
		// With nothing saved, speed down is expected to stay at 0 in both the field and the speed
		// member. An emptied field counts as 0: hour up gives 1, hour down gives 0, and an empty
		// minute is saved as 0.
		a.findViewById(R.id.bgSpeedDown).performClick();
		assertEquals("0", text(a, R.id.bgSpeedText));
		assertEquals(0, a.speed);

		a.hourView.setText("");
		a.findViewById(R.id.bgHourUp).performClick();
		assertEquals("1", text(a, R.id.bgHourText));
		a.hourView.setText("");
		a.findViewById(R.id.bgHourDown).performClick();
		assertEquals("0", text(a, R.id.bgHourText));

		a.minuteView.setText("");
		c.pause();
		assertEquals(0, prefs().getInt("bgMinute", -1));
	}
}
