/*
 * Robolectric tests for how MainActivity finds an RHX module over Wi-Fi, joins it and then talks
 * to a CardStub. Each test gets a fresh stub from Phone.card() in @Before, and @After stops it, so
 * no stub outlives its test. The helpers put fake scan results into the shadow WifiManager, look
 * up what the app saved through addNetwork, and press dialog buttons while draining the main
 * looper. Tests drive the screen by clicks and hand Phone.until the conditions for results that
 * come off the main thread. They then check toasts, dialog titles, preferences and the frames the
 * stub recorded.
 */
package com.weltera.wifiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.RHXjianyi.wifiled.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.CardStub;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	/**
	 * Tests set its type, area, maxHeight and password before a connection is made, and read back
	 * the frames and programs it received.
	 */
	private CardStub card;

	@Before
	public void card() throws Exception {
		card = Phone.card();
	}

	@After
	public void stop() {
		card.stop();
	}

	/**
	 * Builds one ScanResult per name, with only SSID set, and installs the whole list in the
	 * shadow WifiManager, replacing the previous list; calling it with no names gives an empty
	 * scan.
	 */
	private static void scanResults(String... ssids) {
		List<ScanResult> results = new ArrayList<ScanResult>();
		for (String s : ssids) {
			ScanResult r = new ScanResult();
			r.SSID = s;
			results.add(r);
		}
		shadowOf(Phone.wifi()).setScanResults(results);
	}

	/**
	 * Saved configurations keep the SSID wrapped in double quotes, so the bare name is quoted
	 * before comparing: "RHX-B" matches a configuration whose SSID is "\"RHX-B\"". It returns null
	 * until the app has added the network, which is why the tests poll on it.
	 */
	private static WifiConfiguration configured(String ssid) {
		for (WifiConfiguration c : Phone.wifi().getConfiguredNetworks())
			if (c.SSID.equals("\"" + ssid + "\""))
				return c;
		return null;
	}

	/**
	 * Presses the given button on the newest dialog, then idles the main looper so that work
	 * posted by the click handler (toasts, replacement dialogs) has run before the caller asserts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scanListsModulesJoinsOneAndReadsItsConfiguration() throws Exception {
		MainActivity main = Phone.mainScreen();
		main.editor.putString("RHX-B", "secret99").commit();
		scanResults("RHX-A", "Home", "RHX-B");
		main.findViewById(R.id.scan).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Of the three results only the two RHX- names are listed, so the title ends in "(2)" and
		// item 1 is RHX-B, in scan order.
		assertEquals(main.getString(R.string.Select_the_module) + "(2)", shadowOf(list).getTitle().toString());
		assertEquals(2, list.getListView().getAdapter().getCount());
		assertEquals("RHX-B", list.getListView().getAdapter().getItem(1));
		shadowOf(list).clickOnItem(1);

		// Clicking the item starts the join off the main thread, so the configuration only appears
		// later.
		Phone.until(() -> configured("RHX-B") != null);
		assertEquals("\"secret99\"", configured("RHX-B").preSharedKey);
		Phone.joined("RHX-B");
		Phone.until(() -> main.getString(R.string.Connected).equals(ShadowToast.getTextOfLatestToast()));

		// These are the values the stub reports once connected; after broadcastConnected the app
		// has sent a 0x08 frame, stored the reply as area, maxHeight and controlType, and opened
		// the screen settings dialog.
		card.type = 2;
		card.area = 8192;
		card.maxHeight = 48;
		Phone.broadcastConnected();
		assertEquals("RHX-B", ((TextView) main.findViewById(R.id.ssidText)).getText().toString());
		assertTrue(card.lastFrame(0x08) != null);
		assertEquals(8192, main.preferences.getInt("area", 0));
		assertEquals(48, main.preferences.getInt("maxHeight", 0));
		assertEquals(2, main.preferences.getInt("controlType", 0));
		assertEquals(main.getString(R.string.screen_settings), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void passwordDialogRefusesShortEntriesAndOriginalUsesDefault() throws Exception {
		MainActivity main = Phone.mainScreen();
		Phone.joined("RHX-C");
		Phone.broadcastConnected();
		card.password = "elsewhere";
		main.findViewById(R.id.send).performClick();
		Phone.until(() -> main.getString(R.string.Input_password).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertTrue(card.programs().isEmpty());
		click(DialogInterface.BUTTON_NEGATIVE);
		Phone.until(() -> configured("RHX-C") != null);
		assertEquals("\"12345678\"", configured("RHX-C").preSharedKey);

		main.findViewById(R.id.send).performClick();
		Phone.until(() -> main.getString(R.string.Input_password).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) first.findViewById(R.id.inputpassword)).setText("abcde");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.pwdlengthwrong), ShadowToast.getTextOfLatestToast());
		// A five-letter entry is refused with a toast, and a new dialog takes the place of the old
		// one instead of the old one staying open.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != first);
		// A refused entry is never written to preferences; only the accepted one at 126 is stored
		// under the SSID.
		assertNull(main.preferences.getString("RHX-C", null));
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.inputpassword)).setText("elsewhere");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("elsewhere", main.preferences.getString("RHX-C", null));
		Phone.until(() -> main.getString(R.string.Connected).equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.send).performClick();
		// Once joined with the matching password, the same send button delivers exactly one
		// program.
		Phone.until(() -> card.programs().size() == 1);
	}

	@Test
	public void connectStartsANewJoinAfterOneThatTimedOut() throws Exception {
		MainActivity main = Phone.mainScreen();
		scanResults("RHX-D04");
		main.findViewById(R.id.connect).performClick();
		Phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& main.getString(R.string.connectWrong).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		click(DialogInterface.BUTTON_NEGATIVE);
		scanResults("RHX-E05");
		main.findViewById(R.id.connect).performClick();
		// The progress dialog shows at once, so the earlier failed attempt does not stop a new one
		// from starting.
		assertTrue(main.progressDialog.isShowing());
		Phone.until(() -> configured("RHX-E05") != null);
		Phone.joined("RHX-E05");
		Phone.until(() -> main.getString(R.string.Connected).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSavedNetworkIsEnabledOnlyByItsOwnName() {
		WifiConfiguration home = new WifiConfiguration();
		home.SSID = "\"Home\"";
		int homeId = Phone.wifi().addNetwork(home);
		WifiConfiguration module = new WifiConfiguration();
		module.SSID = "\"RHX-7\"";
		int moduleId = Phone.wifi().addNetwork(module);
		WifiConnector wifi = new WifiConnector(RuntimeEnvironment.getApplication());
		wifi.connectSavedNetwork("RHX-7"); // saved with quotes: no match
		assertFalse(shadowOf(Phone.wifi()).isNetworkEnabled(homeId));
		assertFalse(shadowOf(Phone.wifi()).isNetworkEnabled(moduleId));
		assertTrue(wifi.connectSavedNetwork("\"RHX-7\""));
		assertTrue(shadowOf(Phone.wifi()).isNetworkEnabled(moduleId));
	}

	@Test
	public void ssidChecks() throws Exception {
		MainActivity main = Phone.mainScreen();
		Phone.joined("Home");
		main.findViewById(R.id.send).performClick();
		// While joined to a network that is not a module, send gives this hint toast instead of
		// sending anything.
		assertEquals(main.getString(R.string.Please_select_the_control_card), ShadowToast.getTextOfLatestToast());
		Phone.broadcastConnected();
		// The SSID line shows the select prompt, then CR LF, then the joined name.
		assertEquals(main.getString(R.string.select) + "\r\nHome", ((TextView) main.findViewById(R.id.ssidText)).getText().toString());
		assertTrue(card.frames().isEmpty());

		scanResults("Home", "RHX");
		main.findViewById(R.id.scan).performClick();
		// With these results and Home joined, the scan button opens the system Wi-Fi settings
		// instead of a list.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		// A failed startScan while both location providers are off is reported as location being
		// off; positive opens location settings for a result.
		shadowOf(Phone.wifi()).setStartScanSucceeds(false);
		LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		main.findViewById(R.id.scan).performClick();
		assertEquals(main.getString(R.string.location_off), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
		shadowOf(Phone.wifi()).setStartScanSucceeds(true);

		Phone.joined("RHX-D");
		main.findViewById(R.id.scan).performClick();
		// When a module is joined, scan first asks with the rors dialog; positive sends a frame.
		assertEquals(main.getString(R.string.rors), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		// Byte 6 of the first frame is masked with 0xff to compare it as an unsigned value; it
		// holds 0x08, the same code that lastFrame(0x08) looks up in the first test.
		assertEquals(Arrays.asList(0x08), Arrays.asList(card.frames().get(0)[6] & 0xff));
	}
}
