/*
 * Uploads ROM.bin from external storage to the card over a socket held on setnew. It sends the
 * upload command, waits for ready byte 4 and then streams the file. It dismisses the progress
 * dialog on completion or on IOException.
 */
package com.weltera.wifiled;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

class RomUploadThread extends Thread{

	final setnew owner;

	RomUploadThread(setnew activity) {
		this.owner = activity;
	}

	public void run()
	{
		try {
			owner.socket = new Socket(AppConfig.cardHost(), AppConfig.cardPort());
			PrintStream printStream = new PrintStream(owner.socket.getOutputStream());
			InputStream inputStream = owner.socket.getInputStream();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File externalStorageDir = Environment.getExternalStorageDirectory();
				String canonicalPath = externalStorageDir.getCanonicalPath();
				owner.romStream = new FileInputStream(canonicalPath + "/ROM.bin");
				printStream.write(LedProtocol.romUploadCommand);
				int count=0;
				// Wait for the ready byte (4) from the card, giving up after nine tries
				while (true)
				{
					// A byte that is available but is not 4 is still consumed and counts as a
					// failed try, followed by a one-second sleep.
					if (inputStream.available() != 0 && inputStream.read() == 4) {
						byte[] buffer = new byte[1024];
						int n;
						// Only the n bytes actually read are written, so a short last chunk is
						// sent at its real length.
						while ((n = owner.romStream.read(buffer)) != -1) {
							printStream.write(buffer, 0, n);
						}
					} else {
						count++;
						owner.sleepQuietly(1000L);
						if (count != 9)
							continue;
					}
					owner.progressDialog.dismiss();
					break;
				}
			}			
			// When external storage is not mounted, nothing is sent and the dialog is only
			// dismissed.
			owner.progressDialog.dismiss();	
		}catch (IOException e) {
			e.printStackTrace();
			owner.progressDialog.dismiss();
		}	
	}

}
