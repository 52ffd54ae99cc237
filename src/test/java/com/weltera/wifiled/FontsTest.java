/*
 * Robolectric tests of fetching fonts: MainActivity's downloadFont button reads an index from
 * FontDownloader.baseUrl and opens FontActivity with the parsed entries. FontActivity lists each
 * font with a button that downloads it through DownloadManager or deletes the file from the app
 * folder in external storage. Pending download ids are kept in the static
 * FontActivity.downloadIds. setUp starts a local FontServerStub for each test, and tearDown stops
 * it and puts back baseUrl, a static field that would otherwise carry over into later tests.
 */
package com.weltera.wifiled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.download.FontDownloader;
import app.font.FontEntry;
import app.font.FontXmlParser;

import com.RHXjianyi.wifiled.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.FontServerStub;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
	static final File SERVED = new File("stubs/fontserver/fonts");
	/**
	 * Read when the test instance is made, before any test changes the static field, so tearDown
	 * can restore it.
	 */
	final String defaultUrl = FontDownloader.baseUrl;
	FontServerStub stub;
	File folder;

	@Before
	public void setUp() throws Exception {
		// The tests never use a fixed port; url() gives the stub's address.
		stub = FontServerStub.start(0, SERVED.getParentFile());
		folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolder);
		folder.mkdirs();
	}

	@After
	public void tearDown() {
		stub.stop();
		FontDownloader.baseUrl = defaultUrl;
	}

	/** mono.ttf, the index's first font, is already in the app's folder. */
	void monoPresent() throws Exception {
		// REPLACE_EXISTING keeps a copy left by an earlier test from making the copy throw.
		Files.copy(new File(SERVED, "mono.ttf").toPath(), new File(folder, "mono.ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	static Button button(ListView list, int position) {
		// Idling first lets the ListView lay out its rows after a change; getChildAt reaches
		// visible rows only, which here are the list positions because the list is short.
		shadowOf(Looper.getMainLooper()).idle();
		return (Button) list.getChildAt(position).findViewById(R.id.font_button);
	}

	static String title(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.font_title)).getText().toString();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void fontButtonListsTheIndexAndDownloadsAFont() throws Exception {
		monoPresent();
		FontDownloader.baseUrl = stub.url();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.downloadFont).performClick();
		// The progress dialog shows while the index is fetched and is gone once FontActivity has
		// been started.
		assertTrue(main.progressDialog.isShowing());
		Phone.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertFalse(main.progressDialog.isShowing());

		FontActivity fonts = Robolectric.buildActivity(FontActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) fonts.findViewById(R.id.fontlist);
		assertEquals("Mono Oblique", title(list, 0));
		// mono.ttf is already present, so its row offers delete; serif.ttf is missing, so its row
		// offers download.
		assertEquals(text(R.string.font_delete), button(list, 0).getText());
		assertEquals("Serif", title(list, 1));
		assertEquals(text(R.string.font_download), button(list, 1).getText());

		button(list, 1).performClick();
		// The list is raw, so the id is cast back to Long.
		Long id = (Long) FontActivity.downloadIds.get(0);
		DownloadManager.Request request = shadowOf(FontActivity.downloadManager).getRequest(id);
		assertEquals(Uri.parse(stub.url() + "/fonts/serif.ttf"), shadowOf(request).getUri());
		assertEquals(Uri.fromFile(new File(folder, "serif.ttf")), shadowOf(request).getDestination());
		// The button stays disabled while its download is pending.
		assertFalse(button(list, 1).isEnabled());

		// The completion broadcast carrying that id turns the row's button to delete and removes
		// the id from downloadIds.
		fonts.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("extra_download_id", id.longValue()));
		assertEquals(text(R.string.font_delete), button(list, 1).getText());
		assertTrue(FontActivity.downloadIds.isEmpty());
	}

	@Test
	public void downloadedFontIsOfferedAfterRestartAndDrawsThePreview() throws Exception {
		monoPresent();
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// onCreate runs again after mono.ttf was copied in, so the app's font list includes it; it
		// is listed by the family name, not by the index title "Mono Oblique".
		app.onCreate();
		int position = app.indexOfFont("DejaVu Sans Mono Oblique");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spinner spinner = (Spinner) main.findViewById(R.id.font);
		assertEquals("DejaVu Sans Mono Oblique", spinner.getItemAtPosition(position));
		main.ledView.setText("WMgi");
		spinner.setSelection(app.indexOfFont("default"));
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap before = main.ledView.render();
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Rendering "WMgi" with the default font and with the downloaded one must give different
		// bitmaps.
		assertFalse(before.sameAs(main.ledView.render()));
	}

	@Test
	public void indexThatCannotBeFetchedShowsItsToast() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FontDownloader.baseUrl = stub.url() + "/missing";
		main.findViewById(R.id.downloadFont).performClick();
		Phone.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text(R.string.Download_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(main.progressDialog.isShowing());

		stub.stop();
		ShadowToast.reset();
		main.findViewById(R.id.downloadFont).performClick();
		Phone.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text(R.string.No_Network), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void indexEntriesAndDeletingAFont() throws Exception {
		ArrayList entries = FontXmlParser.parse(new FileInputStream(new File(SERVED, "fontsIndex.ttf")));
		assertEquals(2, entries.size());
		assertEquals("mono.ttf", ((FontEntry) entries.get(0)).getFileName());
		assertEquals("serif.ttf", ((FontEntry) entries.get(1)).getFileName());

		monoPresent();
		// FontActivity is built directly here, without MainActivity, so the storage folder it
		// deletes from has to be set by hand.
		MainActivity.storageDir = Environment.getExternalStorageDirectory(); // as MainActivity.onCreate sets it
		FontActivity fonts = Robolectric.buildActivity(FontActivity.class, new Intent().putExtra("Font", entries)).setup().get();
		ListView list = (ListView) fonts.findViewById(R.id.fontlist);
		// Row 0 is mono.ttf, which is present, so its button deletes the file and then offers
		// download.
		button(list, 0).performClick();
		assertFalse(new File(folder, "mono.ttf").exists());
		assertEquals(text(R.string.font_download), button(list, 0).getText());
	}

	@Test
	public void backAsksOnlyWhileDownloadsArePending() throws Exception {
		ArrayList entries = FontXmlParser.parse(new FileInputStream(new File(SERVED, "fontsIndex.ttf")));
		FontActivity fonts = Robolectric.buildActivity(FontActivity.class, new Intent().putExtra("Font", entries)).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		fonts.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		FontActivity.downloadIds.add(Long.valueOf(7));
		// Sending the down event through dispatchKeyEvent, then the up event, makes a whole key
		// press.
		fonts.dispatchKeyEvent(back); // a whole press: the screen stays behind the dialog
		fonts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fonts.isFinishing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fonts.isFinishing());
		fonts.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fonts.isFinishing());
	}
}
