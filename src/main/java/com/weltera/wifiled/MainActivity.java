/*
 * Runs the main screen. It restores the LED preview and every spinner from the shared preferences,
 * wires each button to its listener class and saves the rest when paused. Card commands pass
 * through sendCommand, which queues frames and sends one at a time on a worker thread, while
 * SendFileThread sends the program itself. Every result goes to SendResultHandler, after which the
 * next queued frame goes out. Connection and config reads also run off the main thread and report
 * back through MainHandler and ConfigMessageHandler, which call into this activity to show the
 * screen settings.
 */
package com.weltera.wifiled;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.font.FontXmlParser;

import com.RHXjianyi.wifiled.R;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * The main screen: the text and its LED preview, the connection to a module and the commands
 * sent to its card.
 */
public class MainActivity extends Activity implements ReceiverCallback {
	LedView ledView;
	EditText textInput, wifiNameEdit, passwordEdit, confirmPasswordEdit;
	TextView ssidText;
	Button connectButton, sendButton;
	ImageButton fontBoldButton;
	/** The colour spinner's list serves the dial and the time too. */
	Spinner fontSizeSpinner, colorSpinner;
	LinearLayout timingLayout;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	MainHandler handler;
	ConfigMessageHandler configHandler;
	SendResultHandler sendResultHandler;
	DownloadHandler downloadHandler;
	ProgressDialog progressDialog;
	WifiConnector wifiHelper;
	List<ScanResult> scanResults;
	/**
	 * Final, so the same connector serves every reconnection; it only sets ssid and starts a
	 * thread.
	 */
	final ModuleConnector moduleConnector = new ModuleConnector();
	WifiStateReceiver wifiStateReceiver;
	ReceiverManager receiverManager;
	Socket socket;
	/**
	 * Static, so other classes can reach the external storage root; it is set in onCreate and is
	 * null before.
	 */
	public static File storageDir;
	/**
	 * The parsed font index, replaced by refreshFontList and left empty after a failed parse.
	 */
	ArrayList currentFont;
	/**
	 * Texts sent successfully, without duplicates, added only on the UI thread in postResult.
	 */
	ArrayList<String> historyList = new ArrayList<String>();
	int historyIndex;
	/** ssid: the module being joined; selectedSsid: the one picked from the list until it connects. */
	String ssid, selectedSsid = "", lastSsid = "", password, errorMessage;
	/**
	 * busy is set by startConnect when a connection attempt begins.
	 */
	boolean busy, connectStarted, wasRhxConnected, fontBold, borderEnabled, screenChanged;
	int controlType, controlVersion, area, maxHeight, fontColor, lastTouchX, lastTouchY;
	int screenWidth, screenHeight, colorMode, oeMode, dataMode, fastSetMode;
	/**
	 * borderColor is a colour list position plus one, so 1 is the first entry and the border
	 * spinner opens at borderColor - 1.
	 */
	byte moveMode, borderColor = 1;
	/** The program file's header (see LedView.createDataFile). */
	byte[] settingsBytes = new byte[LedView.HEADER];
	/*
	 * The commands: brightness and frequency with the level in byte 7; the send key sends the
	 * program (programCommand, its handshake frame, marks it in the queue), the clear key clears the
	 * card's program, the time key sets the card's clock (0x0b with the time), and the screen on,
	 * off and restart keys send their frames.
	 */
	byte[] brightnessCommand = LedProtocol.brightnessFrame.clone();
	/**
	 * Both level commands are clones, so writing the level into them leaves LedProtocol's frames
	 * unchanged.
	 */
	byte[] frequencyCommand = LedProtocol.frequencyFrame.clone();
	/**
	 * Not cloned: sendNext recognises the program by this very array reference, so it must stay
	 * the same object.
	 */
	byte[] programCommand = LedProtocol.handshakeFrame;
	byte[] clearCommand = LedProtocol.clearFrame;
	/**
	 * Null until prepareTimeCommand runs.
	 */
	byte[] timeCommand;
	/** Commands waiting while one is sent; SendResultHandler's message 5 sends the next. */
	private final LinkedList<byte[]> pendingSends = new LinkedList<byte[]>();
	/**
	 * The text sent with the program, or null for any other command; postResult adds it to the
	 * history on success.
	 */
	private String sendingText;

	/** Joins a module again: WifiConnectThread for the SSID given, with its saved password. */
	final class ModuleConnector {
		void setSsid(String ssid) {
			MainActivity.this.ssid = ssid;
		}

		void connect() {
			// false here, while startConnect passes true and shows a progress dialog.
			new WifiConnectThread(MainActivity.this, false).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// All settings live in this one preferences file, and LedView opens the same one.
		preferences = getSharedPreferences("WelteRa", MODE_PRIVATE);
		editor = preferences.edit();
		storageDir = Environment.getExternalStorageDirectory();
		// Creates the app folder at start, so the font index and downloads have a place.
		new File(storageDir, AppConfig.appFolder).mkdirs();
		handler = new MainHandler(this);
		configHandler = new ConfigMessageHandler(this);
		sendResultHandler = new SendResultHandler(this);
		downloadHandler = new DownloadHandler(this);
		progressDialog = new ProgressDialog(this);
		wifiHelper = new WifiConnector(this);
		// Wifi is switched on before anything scans or connects.
		wifiHelper.enableWifi();

		ledView = (LedView) findViewById(R.id.ledView);
		textInput = (EditText) findViewById(R.id.textInput);
		ssidText = (TextView) findViewById(R.id.ssidText);
		connectButton = (Button) findViewById(R.id.connect);
		sendButton = (Button) findViewById(R.id.send);
		fontBoldButton = (ImageButton) findViewById(R.id.fontBold);
		fontSizeSpinner = (Spinner) findViewById(R.id.fontSize);
		colorSpinner = (Spinner) findViewById(R.id.fontColor);

		// the preview as it was left
		ledView.largeTime = preferences.getBoolean("timeDXFlag", false);
		ledView.clockColor = preferences.getInt("clockColor", 0);
		ledView.timingColor = preferences.getInt("timingColor", 0);
		ledView.fontRotate = preferences.getBoolean("fontRotateFlag", false);
		ledView.fontReverse = preferences.getBoolean("FontRevrseFlag", false);
		fontBold = preferences.getBoolean("fontBold", false);
		ledView.setFontB(fontBold);
		// The button image shows the bold state: b2 for on, b1 for off.
		fontBoldButton.setImageResource(fontBold ? R.drawable.button_font_b2 : R.drawable.button_font_b1);
		borderEnabled = preferences.getBoolean("borderFlag", false);
		borderColor = (byte) preferences.getInt("borderColor", 1);
		moveMode = (byte) preferences.getInt("move", 0);
		// Applies the saved border to the preview; LedView reads borderColor from this activity
		// itself.
		resetDraw(moveMode, borderColor);
		textInput.setText(preferences.getString("text", getString(R.string.message)));
		ledView.setText(textInput.getText().toString());
		// Each edit reaches the preview at once; the text is stored only in saveState.
		textInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				ledView.setText(s.toString());
				ledView.invalidate();
			}
		});

		MyApp app = (MyApp) getApplicationContext();
		// The font names come from the application class; each spinner's saved position is
		// restored through its key, and its listener handles later choices.
		spinner(R.id.font, new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, app.getFontNames()), "font", 0, new FontSelectedListener(this));
		spinner(R.id.fontSize, null, "fontsize", 0, new FontSizeSelectListener(this));
		spinner(R.id.fontColor, null, "fontColor", 0, new FontColorSelectListener(this));
		// Rotate and reverse have no key here: their positions come from the flags read above, 1
		// for on.
		spinner(R.id.fontRotate, null, null, ledView.fontRotate ? 1 : 0, new FontRotateSelectListener(this));
		spinner(R.id.fontReverse, null, null, ledView.fontReverse ? 1 : 0, new FontReverseSelectListener(this));
		spinner(R.id.borderColor, null, null, borderColor - 1, new BorderColorSelectedListener(this));
		spinner(R.id.laceIdx, null, "laceIdx", 0, new LaceIndexSelectListener(this));
		spinner(R.id.laceMove, null, "laceMove", 0, new LaceMoveSelectListener(this));
		spinner(R.id.laceSpeed, null, "laceSpeed", 0, new LaceSpeedSelectListener(this));
		spinner(R.id.show, null, "show", 0, new ShowModeSelectListener(this));
		// Speed is stored one higher than its position, so the default 1 selects the first entry.
		spinner(R.id.speed, null, null, preferences.getInt("speed", 1) - 1, new SpeedSelectListener(this));
		spinner(R.id.stop, null, "stop", 0, new StopModeSelectListener(this));
		spinner(R.id.move, null, "move", 0, new MoveSelectedListener(this));
		spinner(R.id.background, null, "background", 0, new BackgroundSelectListener(this));
		spinner(R.id.bkColor, null, "bkColor", 0, new BkColorSelectListener(this));

		ledView.setOnTouchListener(new PinchZoomTouchListener(this));
		findViewById(R.id.scan).setOnClickListener(new WifiScanClickListener(this));
		connectButton.setOnClickListener(new ConnectClickListener(this));
		sendButton.setOnClickListener(new SendPrimaryListener(this));
		findViewById(R.id.clear).setOnClickListener(new SendSecondaryListener(this));
		findViewById(R.id.syncTime).setOnClickListener(new SendPreparedListener(this));
		findViewById(R.id.screenOn).setOnClickListener(new FirstActionListener(this));
		findViewById(R.id.screenOff).setOnClickListener(new SecondActionListener(this));
		findViewById(R.id.restart).setOnClickListener(new ThirdActionListener(this));
		findViewById(R.id.history).setOnClickListener(new HistoryClickListener(this));
		fontBoldButton.setOnClickListener(new FontBoldToggleListener(this));
		findViewById(R.id.clock).setOnClickListener(new ClockFlagClickListener(this));
		// The clock and time buttons each carry both a click and a long-click action.
		findViewById(R.id.clock).setOnLongClickListener(new ClockAttributeLongClickListener(this));
		findViewById(R.id.time).setOnClickListener(new WidthClickListener(this));
		findViewById(R.id.time).setOnLongClickListener(new TimingLongClickListener(this));
		findViewById(R.id.step).setOnClickListener(new IncrementClickListener(this));
		findViewById(R.id.down).setOnClickListener(new DecrementHeightClickListener(this));
		findViewById(R.id.zoomIn).setOnClickListener(new ScaleUpListener(this));
		findViewById(R.id.zoomOut).setOnClickListener(new ScaleDownClickListener(this));
		findViewById(R.id.reset).setOnClickListener(new ResetListener(this));
		findViewById(R.id.downloadFont).setOnClickListener(new DownloadFontListener(this));
		findViewById(R.id.openList).setOnClickListener(new OpenMyListListener(this));
		findViewById(R.id.qrCode).setOnLongClickListener(new ShareQrCodeLongClickListener(this));
		// One listener serves all the dialog buttons and dispatches by view id in openFromButton.
		View.OnClickListener dialogs = new View.OnClickListener() {
			public void onClick(View v) {
				openFromButton(v.getId());
			}
		};
		int[] dialogButtons = {R.id.border, R.id.brightness, R.id.frequency, R.id.wifiName, R.id.wifiPassword,
				R.id.openSet, R.id.openSetnew, R.id.openBackground, R.id.openSchedule};
		for (int id : dialogButtons)
			findViewById(id).setOnClickListener(dialogs);

		wifiStateReceiver = new WifiStateReceiver(this);
		// Both receivers are registered here and released in onDestroy, so they live exactly as
		// long as the activity.
		registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		receiverManager = new ReceiverManager(this);
		receiverManager.setCallback(this);
		receiverManager.register();
		// From API 23, drawing over other apps needs a permission the user grants in settings;
		// this dialog offers to open them.
		if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
			new AlertDialog.Builder(this).setMessage(R.string.overlay_permission)
					.setPositiveButton(R.string.Determine, new OverlayPermissionListener(this))
					.setNegativeButton(R.string.Cancel, new EmptyDialogListener(this)).show();
		}
	}

	/** Fills a spinner (adapter null: its entries from the layout), restores its position and wires its listener. */
	private void spinner(int id, ArrayAdapter<String> adapter, String key, int position, AdapterView.OnItemSelectedListener listener) {
		// With a null adapter the entries come from the layout. With a key, the saved position
		// wins over position, and a value outside the list is ignored: a stored 9 on a 5-entry
		// spinner leaves the selection as it is.
		Spinner s = (Spinner) findViewById(id);
		if (adapter != null) {
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			s.setAdapter(adapter);
		}
		int p = key == null ? position : preferences.getInt(key, position);
		if (p >= 0 && p < s.getCount())
			s.setSelection(p);
		s.setOnItemSelectedListener(listener);
	}

	/** The buttons that open a dialog or another screen. */
	private void openFromButton(int id) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		if (id == R.id.border) {
			b.setTitle(R.string.border).setPositiveButton(R.string.on, new BorderOnDialogListener(this))
					.setNegativeButton(R.string.off, new BorderOffDialogListener(this)).show();
		} else if (id == R.id.brightness || id == R.id.frequency) {
			boolean brightness = id == R.id.brightness;
			Spinner s = new Spinner(this);
			s.setAdapter(ArrayAdapter.createFromResource(this, brightness ? R.array.brightness : R.array.frequency, android.R.layout.simple_spinner_item));
			// Brightness is saved under liangdu and frequency under frequency; the spinner opens
			// at the saved level.
			s.setSelection(preferences.getInt(brightness ? "liangdu" : "frequency", 0));
			b.setTitle(brightness ? R.string.brightness : R.string.frequency).setView(s)
					.setPositiveButton(R.string.Determine, brightness ? new BrightnessSelectedListener(this, s) : new FrequencySelectedListener(this, s))
					.setNegativeButton(R.string.Cancel, new NoOpDialogListener(this)).show();
		} else if (id == R.id.wifiName) {
			wifiNameEdit = new EditText(this);
			// Opens with the SSID the phone is on, as the name to edit.
			wifiNameEdit.setText(getCurrentSsid());
			b.setTitle(R.string.wifi_name).setView(wifiNameEdit).setPositiveButton(R.string.Determine, new SendWifiNameListener(this))
					.setNegativeButton(R.string.Cancel, new ReopenDialogListener(this)).show();
		} else if (id == R.id.wifiPassword) {
			LinearLayout l = (LinearLayout) getLayoutInflater().inflate(R.layout.wifipassword, null);
			passwordEdit = (EditText) l.findViewById(R.id.password);
			confirmPasswordEdit = (EditText) l.findViewById(R.id.confirmPassword);
			b.setTitle(R.string.wifi_password).setView(l).setPositiveButton(R.string.Determine, new WifiPasswordDialogListener(this))
					.setNegativeButton(R.string.Cancel, new ReopenDialogListener(this)).show();
		} else {
			// Any other id opens a screen, and openSchedule, the last of the dialog buttons, falls
			// through to Dskgj.
			Class<?> screen = id == R.id.openSet ? set.class : id == R.id.openSetnew ? setnew.class : id == R.id.openBackground ? setbackground.class : Dskgj.class;
			startActivity(new Intent(this, screen));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// as it was left, or as a settings screen changed it: the size, the colour, the dial and the time
		ledView.setW(preferences.getInt("width", ledView.getDisplayWidth()));
		ledView.setH(preferences.getInt("height", ledView.getDisplayHeight()));
		// The color key becomes the screen type written into the program header.
		ledView.screenType = preferences.getInt("color", 0);
		ledView.timeFlag = preferences.getInt("timeFlag", 0);
		ledView.clockFlag = preferences.getInt("clockFlag", 0);
		ledView.invalidate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveState();
	}

	/** What the listeners do not save themselves: the text, bold, the dial and the time. */
	private void saveState() {
		// commit writes synchronously, so the values are stored by the time onPause returns.
		editor.putString("text", textInput.getText().toString()).putBoolean("fontBold", fontBold)
				.putInt("clockFlag", ledView.clockFlag).putInt("timeFlag", ledView.timeFlag).commit();
	}

	/** Home or the recent apps closed the system dialogs: keep the state as it is. */
	public void onSystemDialogsClosed(String reason) {
		saveState();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wifiStateReceiver);
		receiverManager.unregister();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks first; returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage(R.string.exit).setPositiveButton(R.string.Determine, new DialogConfirmListener(this))
					.setNegativeButton(R.string.Cancel, new NoOpDialogListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The exit dialog's confirm. */
	void onDialogConfirm() {
		finish();
	}

	static void showMessage(MainActivity activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	void showError(String text) {
		new AlertDialog.Builder(this).setMessage(text).setPositiveButton(R.string.OK, new ReopenDialogListener(this)).show();
	}

	/**
	 * Blocks whichever thread calls it; an interrupt ends the sleep early and is only printed.
	 */
	void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	void sendHandlerMessage(int what) {
		// Posts just a what code to the handler's own thread, which is how worker threads report
		// back.
		handler.sendMessage(handler.obtainMessage(what));
	}

	/** The SSID the phone is on, without quotes; "" when there is none. */
	String getCurrentSsid() {
		return wifiHelper.getCurrentSsid();
	}

	/** A card is reachable only through a module's access point: ssid then names it, for a password it refuses. */
	boolean checkConnection() {
		// A module's network is recognised by its name prefix alone.
		if (getCurrentSsid().startsWith("RHX-")) {
			ssid = getCurrentSsid();
			return true;
		}
		showMessage(this, R.string.Please_select_the_control_card);
		return false;
	}

	/** The connect button: joins the first module the scan lists, with the default password. */
	void startConnect() {
		// Cleared first, so the loop can treat null as not found yet and keep the first match.
		ssid = null;
		List<ScanResult> results = wifiHelper.scanNetworks();
		if (results != null)
			for (ScanResult r : results)
				if (r.SSID != null && r.SSID.startsWith("RHX-") && ssid == null)
					ssid = r.SSID;
		if (ssid == null) {
			// 80 tells MainHandler that the scan listed no module.
			sendHandlerMessage(80);
			return;
		}
		busy = true;
		// Cancelable, indeterminate progress while WifiConnectThread runs; it gets true here,
		// while ModuleConnector passes false.
		progressDialog = ProgressDialog.show(this, "wait", getString(R.string.Connecting) + "...", true, true);
		new WifiConnectThread(this, true).start();
	}

	/** The scan could not start: Android gives no scan results while location is off. */
	void scanWifi() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(R.string.Warning);
		// With both providers off, location is off, so its settings are offered; otherwise the
		// scan failed for another reason and the wifi settings are offered.
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			b.setMessage(R.string.location_off).setPositiveButton(R.string.setup, new LocationSettingsListener(this));
		else
			b.setMessage(R.string.scan_failed).setPositiveButton(R.string.setup, new OpenWifiSettingsListener(this));
		// A null listener makes Cancel just dismiss the dialog.
		b.setNegativeButton(R.string.Cancel, null).show();
	}

	static void connectWithPassword(final MainActivity activity, final String password) {
		// Falls back to the current network when no module has been chosen.
		final String target = activity.ssid != null ? activity.ssid : activity.getCurrentSsid();
		// The wifi call runs on its own thread so the UI thread is not held up.
		new Thread() {
			public void run() {
				activity.wifiHelper.connectWithPassword(target, password);
			}
		}.start();
	}

	/** Reads the card's configuration (LedProtocol.readConfigFrame) for ConfigMessageHandler; a failure is MainHandler 3. */
	boolean isDeviceReady() {
		byte[] reply = exchange(LedProtocol.readConfigFrame);
		// A reply shorter than 9 bytes counts as a failure, the same as no reply.
		if (reply == null || reply.length < 9) {
			sendHandlerMessage(3);
			return false;
		}
		Message m = configHandler.obtainMessage(1);
		Bundle data = new Bundle();
		// The reply travels in the message's data bundle under the key input.
		data.putByteArray("input", reply);
		m.setData(data);
		configHandler.sendMessage(m);
		return true;
	}

	/** One frame to the card and its reply, off the main thread but waited for; null when none. */
	private byte[] exchange(final byte[] frame) {
		// A one-element array lets the thread hand back its result; it stays null on IOException,
		// whose text goes to errorMessage.
		final byte[][] reply = new byte[1][];
		Thread t = new Thread() {
			public void run() {
				try {
					reply[0] = SocketExchange.exchange(frame);
				} catch (IOException e) {
					errorMessage = e.getLocalizedMessage();
				}
			}
		};
		t.start();
		try {
			// The caller waits for the whole round trip. If it is interrupted, it returns whatever
			// reply holds by then, possibly null.
			t.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return reply[0];
	}

	/** The screen size the card holds now (bytes 9-12 of its configuration), for ConfigMessageHandler 2. */
	void readProgram() {
		byte[] r = exchange(LedProtocol.readConfigFrame);
		if (r == null || r.length < 13) {
			sendHandlerMessage(3);
			return;
		}
		// Width and height are big-endian 16-bit values sent as arg1 and arg2. For example, bytes
		// 0x00 0x80 0x00 0x20 give 128 by 32.
		configHandler.sendMessage(configHandler.obtainMessage(2, (r[9] & 0xff) << 8 | r[10] & 0xff, (r[11] & 0xff) << 8 | r[12] & 0xff));
	}

	void setDeviceWidth(int width) {
		screenWidth = width;
	}

	/** The height comes last in a readback: the settings read are offered then. */
	void setDeviceHeight(int height) {
		screenHeight = height;
		showScreenSettings();
	}

	/** After a module connects: the stored screen settings, offered to be saved and applied. */
	void loadSettings() {
		screenWidth = preferences.getInt("width", ledView.getDisplayWidth());
		screenHeight = preferences.getInt("height", ledView.getDisplayHeight());
		colorMode = preferences.getInt("color", 0);
		// OE defaults to 1 and the other modes to 0.
		oeMode = preferences.getInt("OE", 1);
		dataMode = preferences.getInt("data", 0);
		fastSetMode = preferences.getInt("fastsetspinner", 0);
		showScreenSettings();
	}

	private void showScreenSettings() {
		// screen_summary is filled with the width, height, colour, OE and data modes, in that
		// order.
		new AlertDialog.Builder(this).setTitle(R.string.screen_settings)
				.setMessage(getString(R.string.screen_summary, screenWidth, screenHeight, colorMode, oeMode, dataMode))
				.setPositiveButton(R.string.Determine, new SaveSettingsClickListener(this))
				.setNegativeButton(R.string.Cancel, new ReopenDialogListener(this)).show();
	}

	void applyColorMode(int mode) {
		// The preview's screenType becomes byte 4 of the program file.
		ledView.screenType = mode;
	}

	void applyScreenType(int type) {
		settingsBytes[4] = (byte) type;
	}

	void applyOeMode(int mode) {
		settingsBytes[5] = (byte) mode;
	}

	void applyDataMode(int mode) {
		settingsBytes[6] = (byte) mode;
	}

	void applyFastSetMode(int mode) {
		settingsBytes[7] = (byte) mode;
	}

	void refreshScreen() {
		// requestLayout handles a size change, and invalidate redraws even when the size stays the
		// same.
		ledView.requestLayout();
		ledView.invalidate();
	}

	/** The border as BorderOn/OffDialogListener left it; the preview draws it in borderColor. */
	void resetDraw(byte move, byte color) {
		ledView.border = borderEnabled;
		ledView.invalidate();
	}

	/** The preview back in place: no shift, no zoom, where the layout puts it. */
	void reset() {
		// Clears the text's sideways shift and vertical offset; the scale goes back to 1 on both
		// axes.
		ledView.step = 0;
		ledView.heightOffset = 0;
		ViewHelper.setScaleX(ledView, 1);
		ViewHelper.setScaleY(ledView, 1);
		ledView.requestLayout();
		ledView.invalidate();
	}

	void prepareTimeCommand() {
		Calendar c = Calendar.getInstance();
		// Calendar counts months from 0, hence the plus one, and the year is sent as its offset
		// from 2000 so it fits in one byte.
		timeCommand = LedProtocol.frame(0x0b, new byte[] {(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
				(byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)});
	}

	void screenOn() {
		sendCommand(LedProtocol.screenOnFrame);
	}

	void screenOff() {
		sendCommand(LedProtocol.screenOffFrame);
	}

	void restartCard() {
		sendCommand(LedProtocol.restartFrame);
	}

	/** Sends now, or after the command being sent (the progress dialog shows while one is). */
	void sendCommand(byte[] command) {
		// Every frame is queued first, so sendNext always has one to take; while the progress
		// dialog shows, the frame waits for the current send to end.
		pendingSends.add(command);
		if (!progressDialog.isShowing())
			sendNext();
	}

	boolean hasPendingSend() {
		return !pendingSends.isEmpty();
	}

	/** The program goes through SendFileThread, any other command as one frame answered by 136. */
	void sendNext() {
		// Takes the oldest queued frame, and the new progress dialog replaces the field for as
		// long as this send runs.
		final byte[] command = pendingSends.poll();
		progressDialog = ProgressDialog.show(this, getString(R.string.sending) + "...", getString(R.string.sending_1) + "...");
		// Identity comparison: only the programCommand array itself selects the file upload.
		if (command == programCommand) {
			// Captured at sending time, so later edits do not change what enters the history.
			sendingText = textInput.getText().toString();
			new SendFileThread(this).start();
			return;
		}
		sendingText = null;
		new Thread() {
			public void run() {
				try {
					byte[] reply = SocketExchange.exchange(command);
					// A first reply byte equal to REPLY_OK is success (2), anything else or no
					// reply is failure (1), and an IOException posts 70.
					postResult(reply != null && (reply[0] & 0xff) == LedProtocol.REPLY_OK ? 2 : 1);
				} catch (IOException e) {
					errorMessage = e.getLocalizedMessage();
					postResult(70);
				}
			}
		}.start();
	}

	/** A send's result for SendResultHandler, then message 5 for what waits; a sent text joins the history. */
	void postResult(int what) {
		// Only a success keeps the text; it is read here on the sending thread before the runnable
		// captures it.
		final String text = what == 2 ? sendingText : null;
		// historyList is changed only on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				if (text != null && !historyList.contains(text))
					historyList.add(text);
			}
		});
		sendResultHandler.sendEmptyMessage(what);
		// 5 follows every result, so the queue moves on whether the send succeeded or not.
		sendResultHandler.sendEmptyMessage(5);
	}

	/** The handshake carries the password saved for the module's SSID. */
	byte[] buildHandshake(String ssid) {
		// The password is looked up with the SSID as its key, and an SSID never saved gets the
		// built-in default.
		return LedProtocol.handshake(preferences.getString(ssid, "12345678"));
	}

	byte[] buildUploadRequest() {
		// Carries the program file's size in bytes, so createDataFile must already have set
		// filePath.
		return LedProtocol.uploadRequest(new File(ledView.filePath).length());
	}

	int parseReply(byte[] reply) {
		return LedProtocol.replyCode(reply);
	}

	/** DownloadHandler 0: the font index just downloaded, as FontEntry items. */
	void refreshFontList() {
		try {
			InputStream in = new FileInputStream(new File(storageDir, AppConfig.appFolder + "/fontsIndex.ttf"));
			currentFont = FontXmlParser.parse(in);
			in.close();
		} catch (Exception e) {
			errorMessage = e.getLocalizedMessage();
			currentFont = new ArrayList();
		}
	}

	String getDrawableUri(int resId) {
		// A resource URI built from the package name and the numeric id.
		return "android.resource://" + getPackageName() + "/" + resId;
	}

	Intent getSettingsIntent() {
		// Opens the system screen for this app's draw-over-apps permission.
		return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
	}

	void openXiaomiSettings() {
		// Each vendor permission screen is started for a result with request code 1000, with this
		// package named the way that screen expects.
		startActivityForResult(new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", getPackageName()), 1000);
	}

	void openMeizuSettings() {
		startActivityForResult(new Intent("com.meizu.safe.security.SHOW_APPSEC").putExtra("packageName", getPackageName()), 1000);
	}

	void openHuaweiSettings() {
		startActivityForResult(new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
				"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity")), 1000);
	}
}
