/*
 * Downloads the bytes at one URL into a file under external storage, on whatever thread runs the
 * task, and reports exactly one status code to the handler. It skips the download when the file
 * already exists, unless overwrite was requested. Every message carries the status in what, the
 * progress field in arg1 and the overwrite flag in obj.
 */
package app.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FontDownloadTask
implements Runnable
{
	private String urlText = null;
	private URL url = null;
	private String localPath = null;
	private Handler handler = null;
	private int progress;
	private boolean cancelled;
	private boolean overwrite;

	/**
	 * forceUpdate becomes the overwrite flag. When it is true an existing file is replaced; when
	 * it is false and the file exists, run reports status 2 and opens no connection.
	 */
	public FontDownloadTask(String url, String toLocalPath, Handler handler, boolean forceUpdate) {
		urlText = url;
		localPath = toLocalPath;
		this.handler = handler;
		progress = 0;
		overwrite = forceUpdate;
		cancelled = false;
	}

	// status: 0 done, 1 bad URL, 2 already present, -1 file error or cancelled, -2 I/O error
	private void sendStatus(int aValue)
	{
		// The overwrite flag is echoed in obj so the receiver can tell which kind of request
		// finished.
		Message msg = new Message();
		msg.what = aValue;
		msg.arg1 = this.progress;
		msg.obj = Boolean.valueOf(this.overwrite);
		this.handler.sendMessage(msg);
	}

	public void run()
	{
		// localPath is resolved beneath this root by new File(parent, child), so its leading slash
		// does not make it absolute.
		String sdCardDir = Environment.getExternalStorageDirectory().toString();
		FileOutputStream outStream = null;
		try {
			url = new URL(urlText);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			sendStatus(1);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			sendStatus(1);
			return;
		}
		File file = new File(sdCardDir, localPath);
		// The file is written only when overwrite is set or no file exists yet.
		if ((overwrite) || (!file.exists()))
			try {
				// The output is opened before the connection, so the target is created or
				// truncated even if openStream then fails.
				outStream = new FileOutputStream(file);
				InputStream istream = url.openStream();
				// The copy uses 1024-byte chunks until read returns -1. The cancel flag is checked
				// only after each chunk is written, so a cancelled run leaves a partial file and
				// reports -1.
				byte[] buffer = new byte[1024];
				while (true) {
					int len = istream.read(buffer);
					if (len == -1)
						break;
					outStream.write(buffer, 0, len);
					if (cancelled) {
						outStream.close();
						istream.close();
						sendStatus(-1);
						return;
					}
				}
				outStream.close();
				istream.close();
				sendStatus(0);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				sendStatus(-1);
			} catch (IOException e) {
				e.printStackTrace();
				sendStatus(-2);
			}
		else
			sendStatus(2);
	}
}
