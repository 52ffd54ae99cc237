/*
 * Settings screen for the panel size and drive options. onCreate reads the card's reported limits
 * and the saved choices from the "WelteRa" preferences, builds width and height lists whose
 * product stays within maxPixels, and hands this activity to listeners that fill params.
 * sendSettings saves params and sends them on a worker thread, reporting through a Toast posted to
 * handler on the UI thread. The firmware button shows progressDialog and then starts
 * RomSendThread, which is handed this activity.
 */
package com.weltera.wifiled;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Screen settings: width and height in steps of 8, OE, data, scan, colour and the mode presets.
 * Apply sends them to the card in one 0x0c frame; the firmware button sends ROM.bin.
 */
public class set extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/** 1 width, 2 OE, 3 height, 4 data, 5 scan, 6 colour, 7 mode (as LedProtocol.settingsFrame reads them). */
	int[] params = new int[8];
	/** The height spinner's entries (ListSizeSelectListener resizes them after a width change). */
	ArrayList<String> listSizes = new ArrayList<String>();
	/** The width spinner's entries (ClockSizeSelectListener resizes them after a height change). */
	ArrayList<String> clockSizes = new ArrayList<String>();
	/**
	 * Largest width times height the card accepts; it bounds both size lists.
	 */
	int maxPixels;
	/**
	 * Caps the height list only; widths are bounded by maxPixels alone.
	 */
	int sizeLimit;
	int deviceType;
	int firmwareVersion;
	/**
	 * When true the advanced views are shown and the mode spinner is locked and greyed.
	 */
	boolean advancedMode;
	Spinner widthSpinner, heightSpinner, modeSpinner, oeSpinner, dataSpinner, scanSpinner, colorSpinner;
	View advancedPanel, advancedOptions;
	Button advancedButton, applyButton, romButton;
	ProgressDialog progressDialog;
	Socket socket;
	FileInputStream romInput;
	byte[] romCommand = LedProtocol.romUploadCommand;
	byte[] legacyRomCommand = LedProtocol.legacyRomCommand;
	/**
	 * Created with the activity on the UI thread, so runnables posted from sendSettings' worker
	 * run on the UI thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		prefs = getSharedPreferences("WelteRa", MODE_PRIVATE);
		editor = prefs.edit();
		// What the card reported at connect (ConfigMessageHandler).
		maxPixels = prefs.getInt("area", 65536);
		sizeLimit = prefs.getInt("maxHeight", 64);
		deviceType = prefs.getInt("controlType", 0);
		firmwareVersion = prefs.getInt("controlversion", 0);
		advancedMode = prefs.getBoolean("fastflag", false);
		// Index 0 of params is never set here; the saved width and height seed indexes 1 and 3.
		params[1] = prefs.getInt("width", 128);
		params[3] = prefs.getInt("height", 32);

		widthSpinner = (Spinner) findViewById(R.id.set_width);
		heightSpinner = (Spinner) findViewById(R.id.set_height);
		modeSpinner = (Spinner) findViewById(R.id.set_mode);
		oeSpinner = (Spinner) findViewById(R.id.set_oe);
		dataSpinner = (Spinner) findViewById(R.id.set_data);
		scanSpinner = (Spinner) findViewById(R.id.set_scan);
		colorSpinner = (Spinner) findViewById(R.id.set_color);
		advancedPanel = findViewById(R.id.set_advanced_panel);
		advancedOptions = findViewById(R.id.set_advanced_options);
		advancedButton = (Button) findViewById(R.id.set_advanced);
		applyButton = (Button) findViewById(R.id.set_apply);
		romButton = (Button) findViewById(R.id.set_rom);

		// Widths that fit the saved height, heights that fit the saved width (at most sizeLimit).
		for (int i = 0; i < maxPixels / params[3] / 8; i++)
			clockSizes.add("" + 8 * (i + 1));
		// The height count is the smaller of maxPixels / width and sizeLimit, in whole steps of 8:
		// with the defaults, 65536 / 128 = 512 is capped to 64, giving 8 entries, 8 to 64. The
		// width list above gets 65536 / 32 / 8 = 256 entries, 8 to 2048.
		for (int i = 0; i < Math.min(maxPixels / params[1], sizeLimit) / 8; i++)
			listSizes.add("" + 8 * (i + 1));
		widthSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, clockSizes));
		heightSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSizes));
		// A saved width of 128 maps to position 128 / 8 - 1 = 15, the entry "128"; a size past the
		// end of the list selects its last entry.
		widthSpinner.setSelection(position(params[1], clockSizes));
		heightSpinner.setSelection(position(params[3], listSizes));
		// The other settings are saved as spinner positions and restored as positions.
		oeSpinner.setSelection(prefs.getInt("OE", 1));
		dataSpinner.setSelection(prefs.getInt("data", 0));
		scanSpinner.setSelection(prefs.getInt("scan", 1));
		colorSpinner.setSelection(prefs.getInt("color", 0));
		modeSpinner.setSelection(prefs.getInt("fastsetspinner", 0));

		// Each size listener resizes the other spinner's list in place (the adapter reads the same list).
		widthSpinner.setOnItemSelectedListener(new ListSizeSelectListener(this));
		heightSpinner.setOnItemSelectedListener(new ClockSizeSelectListener(this));
		oeSpinner.setOnItemSelectedListener(new OeSelectListener(this));
		dataSpinner.setOnItemSelectedListener(new DataSelectListener(this));
		scanSpinner.setOnItemSelectedListener(new ScanSelectListener(this));
		colorSpinner.setOnItemSelectedListener(new ColorSelectListener(this));
		modeSpinner.setOnItemSelectedListener(new ModeSelectListener(this));

		// One flag sets both advanced views, the toggle's label and the mode spinner's lock, so
		// they start in agreement.
		int shown = advancedMode ? View.VISIBLE : View.GONE;
		advancedPanel.setVisibility(shown);
		advancedOptions.setVisibility(shown);
		advancedButton.setText(advancedMode ? R.string.Quick_Settings : R.string.Advanced_Settings);
		modeSpinner.setClickable(!advancedMode);
		if (advancedMode)
			modeSpinner.setBackgroundColor(Color.GRAY);
		advancedButton.setOnClickListener(new AdvancedToggleListener(this));
		applyButton.setOnClickListener(new ApplyClickListener(this));
		romButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// progressDialog is assigned on the UI thread before the worker starts, so the
				// thread finds it set.
				progressDialog = ProgressDialog.show(set.this, getString(R.string.set_rom), getString(R.string.sending_1) + "...");
				new RomSendThread(set.this).start();
			}
		});
	}

	/** The list position of a size in steps of 8, kept inside the list. */
	private static int position(int size, ArrayList<String> list) {
		// Sizes below 8 and an empty list both give a negative index, which is raised to 0.
		return Math.max(0, Math.min(size / 8 - 1, list.size() - 1));
	}

	/** Saves the choices under the keys the main screen reads, then sends them in one frame. */
	void sendSettings() {
		// These keys are the ones onCreate reads back, so the next visit starts from these
		// choices.
		editor.putInt("width", params[1]);
		editor.putInt("height", params[3]);
		editor.putInt("OE", params[2]);
		editor.putInt("data", params[4]);
		editor.putInt("scan", params[5]);
		editor.putInt("color", params[6]);
		editor.putInt("fastsetspinner", params[7]);
		// commit writes synchronously before the frame is sent, so the choices are saved even when
		// the card can't be reached.
		editor.commit();
		// The frame is built on the UI thread from params as they are now, before the worker
		// starts.
		final byte[] frame = LedProtocol.settingsFrame(params);
		new Thread() {
			public void run() {
				// Starts as the failure text; only a non-null reply whose first byte, read
				// unsigned, equals REPLY_OK switches it, and an IOException keeps it.
				int text = R.string.card_exception;
				try {
					byte[] reply = SocketExchange.exchange(frame);
					if (reply != null && (reply[0] & 0xff) == LedProtocol.REPLY_OK)
						text = R.string.send_ok;
				} catch (IOException e) {
					e.printStackTrace();
				}
				final int shown = text;
				// Toasts must be shown from the UI thread, hence the post through handler.
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(set.this, shown, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}

	/**
	 * Blocks the calling thread for ms milliseconds; an interrupt cuts the wait short, is printed,
	 * and leaves the thread's interrupt flag cleared.
	 */
	void delay(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
