/*
 * Edits the background values, which live twice: as text in the three EditTexts and as the int
 * fields. One shared TextWatcher re-parses all three fields after any edit, so the ints follow the
 * text, while the stepper and label listeners are handed this activity. onPause saves the parsed
 * field text, not the ints, plus the two position indexes, so what is on screen when the screen is
 * left is what the main screen reads.
 */
package com.weltera.wifiled;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.RHXjianyi.wifiled.R;

/**
 * Background settings: speed, hour, minute and the horizontal/vertical position. The values come
 * from the "WelteRa" preferences on opening and go back there when the screen is left; the main
 * screen copies them into the program it sends.
 */
public class setbackground extends Activity {
	/**
	 * horizontalPosition must stay within 0 to 2, since it indexes this array when the label is
	 * set in onCreate.
	 */
	static String[] horizontalPositions = {"左", "中", "右"};
	/**
	 * The same 0 to 2 range holds for verticalPosition.
	 */
	static String[] verticalPositions = {"上", "中", "下"};
	EditText speedText;
	EditText hourView;
	EditText minuteView;
	TextView horizontalLabel;
	TextView verticalLabel;
	/**
	 * These follow the fields' numbers through the watcher after every edit.
	 */
	int speed;
	int hourValue;
	int minuteValue;
	int horizontalPosition;
	int verticalPosition;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setbackground);
		speedText = (EditText) findViewById(R.id.bgSpeedText);
		hourView = (EditText) findViewById(R.id.bgHourText);
		minuteView = (EditText) findViewById(R.id.bgMinuteText);
		horizontalLabel = (TextView) findViewById(R.id.bgHorizontal);
		verticalLabel = (TextView) findViewById(R.id.bgVertical);
		prefs = getSharedPreferences("WelteRa", MODE_PRIVATE);
		speed = prefs.getInt("bgSpeed", 0);
		hourValue = prefs.getInt("bgHour", 0);
		minuteValue = prefs.getInt("bgMinute", 0);
		horizontalPosition = prefs.getInt("bgHorizontal", 0);
		verticalPosition = prefs.getInt("bgVertical", 0);
		// The text is set before the watcher is added, so loading the saved values doesn't trigger
		// a re-parse.
		speedText.setText(String.valueOf(speed));
		hourView.setText(String.valueOf(hourValue));
		minuteView.setText(String.valueOf(minuteValue));
		horizontalLabel.setText(horizontalPositions[horizontalPosition]);
		verticalLabel.setText(verticalPositions[verticalPosition]);
		// the steppers step the number shown: what is typed becomes their value
		TextWatcher typed = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// All three fields are re-parsed whichever one changed, because the single watcher
			// isn't told which field fired.
			public void afterTextChanged(Editable s) {
				speed = parse(speedText);
				hourValue = parse(hourView);
				minuteValue = parse(minuteView);
			}
		};
		speedText.addTextChangedListener(typed);
		hourView.addTextChangedListener(typed);
		minuteView.addTextChangedListener(typed);
		findViewById(R.id.bgSpeedDown).setOnClickListener(new DecrementClickListener(this));
		findViewById(R.id.bgHourUp).setOnClickListener(new IncrementHourClickListener(this));
		findViewById(R.id.bgHourDown).setOnClickListener(new DecrementHourClickListener(this));
		findViewById(R.id.bgMinuteUp).setOnClickListener(new IncrementMinuteClickListener(this));
		horizontalLabel.setOnClickListener(new HorizontalPositionClickListener(this));
		verticalLabel.setOnClickListener(new VerticalPositionClickListener(this));
	}

	/** An empty field counts as 0; the layout keeps each field to nine digits, which an int holds. */
	private int parse(EditText field) {
		String s = field.getText().toString();
		return s.equals("") ? 0 : Integer.parseInt(s);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reading the fields again means the saved values are exactly the text shown; commit
		// finishes before onPause returns, and onPause runs before the next screen resumes, so the
		// main screen reads the new values.
		prefs.edit().putInt("bgSpeed", parse(speedText))
				.putInt("bgHour", parse(hourView))
				.putInt("bgMinute", parse(minuteView))
				.putInt("bgHorizontal", horizontalPosition)
				.putInt("bgVertical", verticalPosition)
				.commit();
	}
}
