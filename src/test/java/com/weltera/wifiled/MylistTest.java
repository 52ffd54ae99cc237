/*
 * Drives the mylist file browser against a CardStub. The test builds a small folder tree under
 * external storage and walks into and out of it by clicking list items and the parent-directory
 * button. It then sends one file to the card and checks the bytes the card stored. Helpers read
 * the names back from the list's adapter, so every click is made by name rather than by position.
 * Before sending, the test gives the stub's password and the password saved for the faked SSID the
 * same value.
 */
package com.weltera.wifiled;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Adapter;

import com.RHXjianyi.wifiled.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.CardStub;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class MylistTest {

	/**
	 * Reads the shown names in adapter order. The cast assumes every item is a String, so any
	 * other item type fails here with ClassCastException.
	 */
	private List<String> names(mylist a) {
		Adapter ad = a.listView.getAdapter();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++)
			l.add((String) ad.getItem(i));
		return l;
	}

	/**
	 * indexOf gives -1 for a name that is not shown. The click then goes to position -1 instead of
	 * failing here, so a wrong name surfaces only at a later assertion.
	 */
	private void click(mylist a, String name) {
		a.listView.performItemClick(null, names(a).indexOf(name), 0);
	}

	/**
	 * Expects a click on show.bin in the current folder to open a confirm dialog. Idling the main
	 * looper after the positive button lets posted results, such as the toast, appear before the
	 * caller checks them.
	 */
	private void sendAndConfirm(mylist a) {
		click(a, "show.bin");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browsesRefusesEmptyFolderStopsAtRootAndSendsFile() throws Exception {
		// i * 7 wraps modulo 256, so i = 40 gives 280, which is stored as 24. The 3000 bytes are
		// therefore not uniform, and a shifted or truncated copy fails assertArrayEquals.
		File prog = new File(Environment.getExternalStorageDirectory(), "prog");
		new File(prog, "empty").mkdirs();
		byte[] program = new byte[3000];
		for (int i = 0; i < program.length; i++)
			program[i] = (byte) (i * 7);
		FileOutputStream out = new FileOutputStream(new File(prog, "show.bin"));
		out.write(program);
		out.close();
		CardStub stub = Phone.card();
		try {
			stub.password = "abcdefgh";
			mylist a = Robolectric.buildActivity(mylist.class).setup().get();
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setSSID("RHX-TEST");
			shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
			a.getSharedPreferences("WelteRa", Context.MODE_PRIVATE).edit().putString("RHX-TEST", "abcdefgh").commit();
			click(a, "prog");
			assertEquals(2, names(a).size());
			assertTrue(names(a).contains("show.bin") && names(a).contains("empty"));

			click(a, "empty");
			// The empty folder is refused with a toast, and the list is expected to keep the two
			// entries of prog.
			assertEquals(a.getString(R.string.The_current_path_is_not_accessible_or_does_not_file), ShadowToast.getTextOfLatestToast());
			assertEquals(2, names(a).size());

			// The first parent click returns to the folder that lists prog. The second is expected
			// to leave currentDir at rootPath, which shows the browser does not climb above the
			// root.
			a.findViewById(R.id.parentDir).performClick();
			assertTrue(names(a).contains("prog"));
			a.findViewById(R.id.parentDir).performClick();
			assertEquals(a.rootPath, a.currentDir.getCanonicalPath());
			assertTrue(names(a).contains("prog"));

			click(a, "prog");
			sendAndConfirm(a);
			assertEquals(a.getString(R.string.send_ok), ShadowToast.getTextOfLatestToast());
			assertEquals(1, stub.programs().size());
			assertArrayEquals(program, stub.programs().get(0));

			// After stop the server socket is closed, so the second send cannot connect and is
			// expected to toast send_error. The stop in finally covers early failures, and closing
			// an already closed ServerSocket has no effect.
			stub.stop();
			sendAndConfirm(a);
			assertEquals(a.getString(R.string.send_error), ShadowToast.getTextOfLatestToast());
		} finally {
			stub.stop();
		}
	}
}
