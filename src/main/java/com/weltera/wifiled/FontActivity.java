package com.weltera.wifiled;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import adapter.FontAdapter;

import com.RHXjianyi.wifiled.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the fonts passed in the "Font" extra and tracks the DownloadManager downloads started from
 * this screen.
 */
public class FontActivity extends Activity {
	Vibrator vibrator;
	ListView fontList = null;
	Button fontButton = null;
	ArrayList fontItems = null;
	NetworkStateReceiver connectivityReceiver = null;
	DownloadCompleteReceiver downloadReceiver;
	public static DownloadManager downloadManager;
	/** The pool containing active download ids. */
    public static List downloadIds = null;
    public static HashMap downloadsById = null;
    public static Map fontFiles = null;
    /** The preference file manager. */
    private SharedPreferences fontPrefs;
    /** The preference editor. */
    private SharedPreferences.Editor fontPrefsEditor; 
    
	/**
	 * Replaces the static download collections with empty ones on every creation, then listens for
	 * connectivity changes. onDestroy unregisters that receiver.
	 */
	private void initFontState() {
    	fontPrefs=getSharedPreferences("fontstate",MODE_PRIVATE);
    	fontPrefsEditor = fontPrefs.edit();
    	// Create the download collections.
        downloadsById = new HashMap();
        downloadIds = new ArrayList();
        fontFiles = new HashMap();
        // Register the connectivity receiver.
        connectivityReceiver = new NetworkStateReceiver(this);
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, connectivityFilter);
    }
    /**
     * Show a message in a dialog.
     * 
     * @param text
     *            The message to show.
     */
    final void showMessage(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Network_connect));
        builder.setMessage(text);
        AlertDialog alert = builder.create();
        alert.show();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fontlist);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		 // Create download manager.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Create new filter for Download complete broadcast intents.
        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Create receiver for Download complete broadcasts.
        downloadReceiver = new DownloadCompleteReceiver(this);
        // Register downloadReceiver to receive Download complete broadcasts.
        registerReceiver(downloadReceiver, downloadFilter);

		fontList = (ListView) findViewById(R.id.fontlist);
		fontItems = (ArrayList)this.getIntent().getSerializableExtra("Font");
        FontAdapter fta = new FontAdapter(getApplicationContext(), fontItems , R.layout.fonts_button);
        fontList.setAdapter(fta);
        // Runs after the adapter is set. Until this call, the static collections still hold their
        // earlier values or null.
        initFontState();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created, because unregistering a receiver
        // that was never registered throws.
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
        // Remove active downloads.
        if(downloadIds != null){
	        // Each pending download is cancelled in DownloadManager and dropped from the shared
	        // list until the list is empty.
	        while (!downloadIds.isEmpty()) {
	        	Long downloadId = (Long)downloadIds.get(0);
	        	downloadManager.remove(downloadId);
	            downloadIds.remove(0);
	        }
        }
        if (downloadReceiver != null)
            unregisterReceiver(downloadReceiver);
    }
	
	/**
	* Override onKeyDown.<br>
	* When the back key is pressed while downloads are active,
	* a confirmation dialog will be shown.
	*/
	public boolean onKeyDown(int keycode, KeyEvent event) {
	    // Determine if the key pressed was the back button.
	    if (keycode == KeyEvent.KEYCODE_BACK) {
	        // The dialog is built on every Back press but shown only while downloadIds has
	        // entries. Otherwise Back behaves as usual.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(getResources().getString(R.string.Terminate_Downloads))
	            .setPositiveButton(getResources().getString(R.string.Determine), new FinishDialogClickListener(this))
	            .setNegativeButton(getResources().getString(R.string.Cancel), new NoopDialogClickListener(this));
	        AlertDialog dlg = builder.create();
	        if(downloadIds == null){
	            return super.onKeyDown(keycode, event);
	        }else{
	            if(downloadIds.isEmpty()){
	                return super.onKeyDown(keycode, event);
	            }else{
	                dlg.show();
	                // Handled here: the usual Back would finish the screen behind the dialog.
	                return true;
	            }
	        }
	    }
	    return super.onKeyDown(keycode, event);
	}

	@Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
