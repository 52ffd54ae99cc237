/*
 * Shared helpers the test classes call to fake the phone's side. They set Wi-Fi connection info on
 * the Robolectric WifiManager shadow, broadcast a Wi-Fi connect, start a CardStub and publish its
 * port in the wifiled.port system property, and open the main screen. They also pump the main
 * looper while the app's background threads work. Each test calls card() in its setup, before any
 * screen is built.
 */
package com.weltera.wifiled;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import com.RHXjianyi.wifiled.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.CardStub;

/** The tests' part of the phone: its Wi-Fi, the main screen, and time for the app's threads. */
final class Phone {
	static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	/** The phone is associated with this network and has an address. */
	static void joined(String ssid) {
		// COMPLETED supplicant state plus an address make the info look associated. A later call
		// with another SSID simply replaces the previous info on the shadow.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
		shadowOf(wifi()).setConnectionInfo(info);
	}

	/** Android tells the app that Wi-Fi connected. */
	static void broadcastConnected() {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection so that getTypeName on the broadcast info returns
		// "WIFI".
		ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling runs any registered receivers before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The card stand-in on loopback, where the app's settings point. */
	static CardStub card() throws IOException {
		// Port 0 lets the OS choose a free port, so tests do not collide with each other or with a
		// stub already listening on a fixed port.
		CardStub card = CardStub.start(0, null);
		System.setProperty("wifiled.port", String.valueOf(card.port()));
		// currentSsid is static, so it keeps its value across tests in the same JVM unless it is
		// cleared here.
		LedProtocol.currentSsid = null;
		return card;
	}

	static MainActivity mainScreen() {
		// Overlay permission is granted in Robolectric's settings before the activity is set up.
		ShadowSettings.setCanDrawOverlays(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Sends the main screen's program through a joined module and returns what the card stored first. */
	static byte[] sentProgram(MainActivity main, CardStub card) throws InterruptedException {
		joined("RHX-S");
		main.findViewById(R.id.send).performClick();
		// Waits for exactly one stored program. A card that already holds a program would make
		// this wait time out, so it needs a fresh card.
		until(() -> card.programs().size() == 1);
		return card.programs().get(0);
	}

	/** Runs the main looper until the condition holds, for 15 s at most. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds of a 50 ms sleep give the 15 s limit. Each round idles the looper first, so
		// main-thread callbacks posted by worker threads run. The last idle and the assertion turn
		// a timeout into a test failure instead of a silent return.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}
}
