/*
 * Lists the fonts of the index, each row showing a title and one button whose label and action
 * follow the entry's DownloadState. The constructor sets each entry's state from whether its file
 * is already in the app folder. It also makes itself the static current adapter, so setState,
 * whether called from a click, from download or from outside, changes the entry at a position and
 * redraws the list. A click deletes a font that is present and marks it downloadable. Otherwise
 * download queues a DownloadManager request, records its id in FontActivity's static maps and
 * shows the row as downloading.
 */
package adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.download.FontDownloader;
import app.font.DownloadState;
import app.font.FontEntry;

import com.RHXjianyi.wifiled.R;
import com.weltera.wifiled.AppConfig;
import com.weltera.wifiled.FontActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per font of the index: its title and a button that downloads the font, or deletes it
 * when the file is already in the app's folder.
 */
public class FontAdapter extends BaseAdapter {
	/** The adapter in use: DownloadCompleteReceiver reaches it through setState. */
	private static FontAdapter current;
	private Context context;
	/**
	 * The FontEntry items, cast on each read; the positions in this list are what setState and
	 * FontActivity.fontFiles refer to.
	 */
	private ArrayList fontItems;
	private int layoutId;

	public FontAdapter(Context context, ArrayList fontItems, int layoutId) {
		this.context = context;
		this.fontItems = fontItems;
		this.layoutId = layoutId;
		// A font whose file is in the folder can be deleted, any other one downloaded.
		for (int i = 0; i < fontItems.size(); i++) {
			FontEntry fe = (FontEntry) fontItems.get(i);
			fe.setDownloadState(fontFile(fe.getFileName()).exists() ? DownloadState.NODOWNLOAD : DownloadState.DOWNLOAD);
		}
		// The last adapter built wins: setState always acts on it, so an older adapter's entries
		// are no longer reached.
		current = this;
	}

	/**
	 * The existence check and the download destination both build the path here, so they always
	 * agree on where a font lives.
	 */
	static File fontFile(String fileName) {
		return new File(Environment.getExternalStorageDirectory(), AppConfig.appFolder + "/" + fileName);
	}

	/**
	 * state is a DownloadState ordinal (0 = NODOWNLOAD, the file is there) for the entry at
	 * position of the adapter in use.
	 */
	public static void setState(int state, int position) {
		((FontEntry) current.fontItems.get(position)).setDownloadState(DownloadState.values()[state]);
		// Redraws every row, which runs getView again and relabels the button for the new state.
		current.notifyDataSetChanged();
	}

	public int getCount() {
		return fontItems.size();
	}

	public Object getItem(int position) {
		return fontItems.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id; entries carry no id of their own.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and a reused view keeps its old label and listener, so every case
		// below sets the text, the enabled flag and the listener afresh.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		final FontEntry fe = (FontEntry) fontItems.get(position);
		((TextView) convertView.findViewById(R.id.font_title)).setText(fe.getTitle());
		Button button = (Button) convertView.findViewById(R.id.font_button);
		// DOWNLOADING disables the button, so the same font cannot be queued twice while it
		// downloads.
		switch (fe.getDownloadState()) {
		case NODOWNLOAD:
			button.setText(R.string.font_delete);
			button.setEnabled(true);
			break;
		case DOWNLOAD:
			button.setText(R.string.font_download);
			button.setEnabled(true);
			break;
		case DOWNLOADING:
			button.setText(R.string.font_downloading);
			button.setEnabled(false);
			break;
		}
		// The listener captures this row's entry and position, but reads the state at click time,
		// not bind time.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (fe.getDownloadState() == DownloadState.NODOWNLOAD) {
					FontDownloader.deleteFont(fe.getFileName());
					// Delete first, then mark the entry downloadable so the row shows the download
					// label.
					setState(DownloadState.DOWNLOAD.ordinal(), position);
				} else {
					download(fe.getFileName(), position);
				}
			}
		});
		return convertView;
	}

	/** Queues the font on FontActivity's DownloadManager and records the download by its id. */
	void download(String fileName, int position) {
		// The URL is FontDownloader.baseUrl, then /fonts/, then the file name; for a.ttf that
		// gives baseUrl/fonts/a.ttf.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FontDownloader.baseUrl + "/fonts/" + fileName));
		request.setDestinationUri(Uri.fromFile(fontFile(fileName)));
		// enqueue returns the id the DownloadManager reports on completion; boxed, it keys all
		// three records below.
		Long id = Long.valueOf(FontActivity.downloadManager.enqueue(request));
		FontActivity.downloadIds.add(id);
		// The same id maps to the row position to update and to the file name.
		FontActivity.fontFiles.put(id, Integer.valueOf(position));
		FontActivity.downloadsById.put(id, fileName);
		// The row stays disabled until setState is called again for this position.
		setState(DownloadState.DOWNLOADING.ordinal(), position);
	}
}
