package com.weltera.wifiled;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.RHXjianyi.wifiled.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class SetbackgroundTest {

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("WelteRa", Context.MODE_PRIVATE);
	}

	private String text(setbackground a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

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

		a.findViewById(R.id.bgSpeedDown).performClick();
		a.findViewById(R.id.bgHourUp).performClick();
		a.findViewById(R.id.bgMinuteUp).performClick();
		pick(a, R.id.bgHorizontal, 2);
		pick(a, R.id.bgVertical, 2);
		assertEquals("右", text(a, R.id.bgHorizontal));
		assertEquals("下", text(a, R.id.bgVertical));

		c.pause().stop().destroy();
		SharedPreferences p = prefs();
		assertEquals(2, p.getInt("bgSpeed", -1));
		assertEquals(3, p.getInt("bgHour", -1));
		assertEquals(6, p.getInt("bgMinute", -1));
		assertEquals(2, p.getInt("bgHorizontal", -1));
		assertEquals(2, p.getInt("bgVertical", -1));
	}

	@Test
	public void steppersStayAtZeroAndCountEmptyFieldsAsZero() {
		ActivityController<setbackground> c = Robolectric.buildActivity(setbackground.class).setup();
		setbackground a = c.get();
		a.findViewById(R.id.bgSpeedDown).performClick();
		assertEquals("0", text(a, R.id.bgSpeedText));
		assertEquals(0, a.speed);

		a.hourValue = 7;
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
