/*
 * Quick settings screen that applies every change at once. onCreate seeds settings from the
 * "WelteRa" preferences and builds width and height lists in steps of 16 up to the card's reported
 * maxima, then hands this activity to each spinner listener. refresh saves the settings and sends
 * them from a worker thread, and those workers are serialised by locking this activity. A refused
 * handshake raises one password prompt through passwordHandler, and applyPassword, called with the
 * answer, clears asking and rejoins the network off the UI thread.
 */
package com.weltera.wifiled;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.RHXjianyi.wifiled.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Screen settings in steps of 16 with 15 presets. There is no apply button: every change goes to
 * the card through refresh().
 */
public class setnew extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	WifiConnector wifiHelper;
	/**
	 * Receives message 1 from refresh's worker when the card refuses the password.
	 */
	PasswordDialogHandler passwordHandler;
	/** Indexed as set.params: 1 width, 2 OE, 3 height, 4 data, 5 scan, 6 colour, 7 preset. */
	int[] settings = new int[8];
	/** False until PresetSelectedListener's first call. */
	boolean initialized = false;
	boolean advancedMode;
	/** A password prompt waits for an answer (applyPassword): a further refusal opens no second one. */
	volatile boolean asking;
	Spinner index1Spinner, index3Spinner, index2Spinner, index4Spinner, index5Spinner, index6Spinner;
	/** The preset spinner, locked while the panel is shown. */
	Spinner modeSpinner;
	View advancedPanel;
	Button advancedButton, romButton;
	ProgressDialog progressDialog;
	Socket socket;
	FileInputStream romStream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setnew);
		prefs = getSharedPreferences("WelteRa", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		wifiHelper = new WifiConnector(this);
		passwordHandler = new PasswordDialogHandler(this);
		advancedMode = prefs.getBoolean("fastflag", false);
		// The same keys and defaults as set uses, so both screens share one saved state.
		settings[1] = prefs.getInt("width", 128);
		settings[2] = prefs.getInt("OE", 1);
		settings[3] = prefs.getInt("height", 32);
		settings[4] = prefs.getInt("data", 0);
		settings[5] = prefs.getInt("scan", 1);
		settings[6] = prefs.getInt("color", 0);
		settings[7] = prefs.getInt("fastsetspinner", 0);

		index1Spinner = (Spinner) findViewById(R.id.sn_width);
		index3Spinner = (Spinner) findViewById(R.id.sn_height);
		index2Spinner = (Spinner) findViewById(R.id.sn_oe);
		index4Spinner = (Spinner) findViewById(R.id.sn_data);
		index5Spinner = (Spinner) findViewById(R.id.sn_scan);
		index6Spinner = (Spinner) findViewById(R.id.sn_color);
		modeSpinner = (Spinner) findViewById(R.id.sn_mode);
		advancedPanel = findViewById(R.id.sn_panel);
		advancedButton = (Button) findViewById(R.id.sn_toggle);
		romButton = (Button) findViewById(R.id.sn_rom);

		// Widths up to the card's widest, heights up to its tallest, in steps of 16.
		ArrayList<String> widths = new ArrayList<String>();
		// The bound re-reads the preference on each pass; the default 1024 gives 16, 32, up to
		// 1024, 64 entries, and a maxWidth below 16 leaves the list empty.
		for (int w = 16; w <= prefs.getInt("maxWidth", 1024); w += 16)
			widths.add("" + w);
		ArrayList<String> heights = new ArrayList<String>();
		// The default 64 gives 16, 32, 48 and 64.
		for (int h = 16; h <= prefs.getInt("maxHeight", 64); h += 16)
			heights.add("" + h);
		index1Spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, widths));
		index3Spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, heights));
		// The position is size / 16, capped at the list length, minus one: 128 gives 8 and then 7,
		// the entry "128"; 300 rounds down to position 17, "288"; a size under 16 or an empty list
		// ends at 0.
		index1Spinner.setSelection(Math.max(0, Math.min(settings[1] / 16, widths.size()) - 1));
		index3Spinner.setSelection(Math.max(0, Math.min(settings[3] / 16, heights.size()) - 1));
		// OE, data, scan, colour and preset are stored as spinner positions.
		index2Spinner.setSelection(settings[2]);
		index4Spinner.setSelection(settings[4]);
		index5Spinner.setSelection(settings[5]);
		index6Spinner.setSelection(settings[6]);
		modeSpinner.setSelection(settings[7]);

		index1Spinner.setOnItemSelectedListener(new Index1SelectedListener(this));
		index3Spinner.setOnItemSelectedListener(new ClockModeSelectedListener(this));
		index2Spinner.setOnItemSelectedListener(new PersistIndex2SelectedListener(this));
		index4Spinner.setOnItemSelectedListener(new PersistIndex4SelectedListener(this));
		index5Spinner.setOnItemSelectedListener(new Index5SelectedListener(this));
		index6Spinner.setOnItemSelectedListener(new Index6SelectedListener(this));
		modeSpinner.setOnItemSelectedListener(new PresetSelectedListener(this));

		// advancedMode sets the panel, the toggle's label and the preset lock together; unlike
		// set, the locked spinner isn't greyed.
		advancedPanel.setVisibility(advancedMode ? View.VISIBLE : View.GONE);
		advancedButton.setText(advancedMode ? R.string.Quick_Settings : R.string.Advanced_Settings);
		modeSpinner.setClickable(!advancedMode);
		advancedButton.setOnClickListener(new ToggleModeClickListener(this));
		romButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// progressDialog is assigned before RomUploadThread, given this activity, is
				// started, so the thread finds it set.
				progressDialog = ProgressDialog.show(setnew.this, getString(R.string.set_rom), getString(R.string.sending_1) + "...");
				new RomUploadThread(setnew.this).start();
			}
		});
	}

	/**
	 * This is where setnew's choices take effect on the card, as set's Apply does: every listener
	 * calls it after a change, so it saves the choices under the keys the main screen reads and
	 * sends them in a 0x0c frame after the password handshake. A refused password (code 1) is seen
	 * here, so the password prompt is posted from here, unless one is already waiting.
	 */
	void refresh() {
		// Saved first, on the UI thread, so the preferences hold the choices even when the card
		// can't be reached.
		prefsEditor.putInt("width", settings[1]);
		prefsEditor.putInt("height", settings[3]);
		prefsEditor.putInt("OE", settings[2]);
		prefsEditor.putInt("data", settings[4]);
		prefsEditor.putInt("scan", settings[5]);
		prefsEditor.putInt("color", settings[6]);
		prefsEditor.putInt("fastsetspinner", settings[7]);
		prefsEditor.commit();
		// The password is keyed by the SSID joined now; the built-in default applies when none is
		// saved.
		final String password = prefs.getString(wifiHelper.getCurrentSsid(), "12345678");
		// Each call starts its own thread, so quick changes wait on the lock below instead of
		// blocking the UI.
		new Thread() {
			public void run() {
				// One exchange at a time, so the last frame the card gets carries the latest choices.
				synchronized (setnew.this) {
					try {
						// Code 2 lets the settings frame follow; any other code, or an
						// IOException, ends this attempt without sending it.
						int code = LedProtocol.replyCode(SocketExchange.exchange(LedProtocol.handshake(password)));
						// Checking and setting asking under the lock lets only one refusal raise a
						// prompt; asking stays true until applyPassword clears it.
						if (code == 1 && !asking) {
							asking = true;
							passwordHandler.sendEmptyMessage(1);
						} else if (code == 2)
							SocketExchange.exchange(LedProtocol.settingsFrame(settings));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/** The prompt is answered: joins the current network again with the typed or the default password. */
	void applyPassword(final String password) {
		// Cleared before reconnecting, so a refusal after this answer can prompt again.
		asking = false;
		final String ssid = wifiHelper.getCurrentSsid();
		// ssid is read before the worker starts, so the thread rejoins the network that was
		// current when the answer came.
		new Thread() {
			public void run() {
				wifiHelper.connectWithPassword(ssid, password);
			}
		}.start();
	}

	/**
	 * Sleeps the calling thread; an interrupt ends it early, is printed, and leaves the interrupt
	 * flag cleared.
	 */
	void sleepQuietly(long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
