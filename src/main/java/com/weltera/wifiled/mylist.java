/*
 * Lets the user walk external storage and upload one file to the LED card. onCreate lists the
 * storage root into files and shows it, then hands this activity to the three listeners. files and
 * the adapter must change together, since a row is matched to a file by position. SendFile blocks
 * its caller until a worker thread has done the password handshake and the upload over a second
 * socket, and reports success as a boolean.
 */
package com.weltera.wifiled;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.RHXjianyi.wifiled.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Browses external storage from its root down and sends a picked file to the card as the program.
 */
public class mylist extends Activity {
	File[] files;
	File currentDir;
	String rootPath;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylist);
		listView = (ListView) findViewById(R.id.fileList);
		try {
			// The canonical path resolves symbolic links; if that fails with IOException the
			// absolute path is used instead.
			rootPath = Environment.getExternalStorageDirectory().getCanonicalPath();
		} catch (IOException e) {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		currentDir = new File(rootPath);
		files = currentDir.listFiles();
		ShowAllListFile(files);
		findViewById(R.id.parentDir).setOnClickListener(new ParentDirClickListener(this));
		listView.setOnItemClickListener(new FileItemClickListener(this));
		listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
	}

	/** Shows the names in the order of the array, so a row's position indexes files. */
	void ShowAllListFile(File[] list) {
		// A null array, as listFiles gives for a directory it can't read, yields an empty list
		// instead of an exception.
		String[] names = new String[list == null ? 0 : list.length];
		for (int i = 0; i < names.length; i++)
			names[i] = list[i].getName();
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	/**
	 * Handshake with the password saved for the current SSID (code 2 expected), then on a second
	 * connection the upload request, the file and the card's 136. Runs on its own thread, waited for.
	 */
	boolean SendFile(final File file) {
		// The saved password is looked up with the current SSID as the key; with none saved the
		// built-in default is used.
		final String password = getSharedPreferences("WelteRa", MODE_PRIVATE).getString(new WifiConnector(this).getCurrentSsid(), "12345678");
		// A one-element array lets the worker hand its result back; it stays false on every early
		// return and on IOException.
		final boolean[] sent = new boolean[1];
		Thread thread = new Thread() {
			public void run() {
				try {
					// Any reply code but 2 ends the attempt before the upload connection is
					// opened.
					if (LedProtocol.replyCode(SocketExchange.exchange(LedProtocol.handshake(password))) != 2)
						return;
					Socket socket = new Socket(AppConfig.cardHost(), AppConfig.cardPort());
					socket.setSoTimeout(5000);
					OutputStream out = socket.getOutputStream();
					InputStream in = socket.getInputStream();
					out.write(LedProtocol.uploadRequest(file.length()));
					// The card must answer the upload request with byte 3 before the body goes
					// out; any other byte, or -1 at end of stream, skips the upload and leaves the
					// result false.
					if (in.read() == 3) {
						FileInputStream fin = new FileInputStream(file);
						// The body is written in chunks of at most 1460 bytes: a 3000-byte file
						// goes out as 1460, 1460 and 80.
						byte[] buffer = new byte[1460];
						int len;
						while ((len = fin.read(buffer)) != -1)
							out.write(buffer, 0, len);
						fin.close();
						// After the whole body, the card's single reply byte, read as 0 to 255,
						// decides success against REPLY_OK.
						sent[0] = in.read() == LedProtocol.REPLY_OK;
					}
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		try {
			// The caller waits for the worker to end, and join makes the write to sent[0] visible
			// here; if the wait is interrupted, the current value, usually false, is returned
			// while the worker may still run.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return sent[0];
	}
}
