/*
 * Lets the user set two daily open/close schedules for the card. initViews loads stored hours,
 * minutes and check box states from the "WelteRa" preferences into 24-hour pickers, and
 * saveAndExit writes them back before closing on Back or the action bar's home. buildFrame turns
 * the ticked schedules into bytes 7-15 of a private copy of the schedule frame. checkControlCard
 * gives the sending code a connection test, and sendHandlerMessage lets it report to the UI thread
 * through handler.
 */
package com.weltera.wifiled;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.RHXjianyi.wifiled.R;

import java.net.Socket;
import java.util.ArrayList;

/**
 * Screen for two daily on/off schedules. The choices are kept in the "WelteRa" preferences and
 * encoded into a 0x0d command frame.
 */
public class Dskgj extends Activity {
	SharedPreferences prefs;
	CheckBox openCheckBox1;
	CheckBox openCheckBox2;
	TimePicker openTimePicker1;
	TimePicker closeTimePicker1;
	TimePicker openTimePicker2;
	TimePicker closeTimePicker2;
	Button modifyButton;
	Button cancelButton;
	/**
	 * Created once in initViews and reused by saveAndExit, so saveAndExit must not run before
	 * initViews.
	 */
	private SharedPreferences.Editor prefsEditor;
	private WifiConnector wifiHelper;
	ProgressDialog progressDialog;
	SendResultHandler2 handler;
	Socket socket;
	/**
	 * 17 bytes: the header and the 0x0d command in bytes 0-6, the schedule in 7-15 and 0x04 in 16;
	 * buildFrame fills the middle.
	 */
	byte[] frame;
	
	private void initWifiHelper() {
        wifiHelper = new WifiConnector(this);
        wifiHelper.enableWifi();
    }
	
	/**
	 * Posts the given code to handler, so code running off the UI thread can hand its result to
	 * the UI; onCreate sets handler before anything can call this.
	 */
	void sendHandlerMessage(int what) {
        Message msg = handler.obtainMessage(what);
        handler.sendMessage(msg);
    }
	
	/**
	 * An interrupt is only printed, so the call may return before delay milliseconds have passed.
	 */
	void sleepQuietly(long delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
	private void initViews() {
        modifyButton = (Button) findViewById(R.id.ds_modify);
        cancelButton = (Button) findViewById(R.id.ds_quxiao);
        openCheckBox1 = (CheckBox) findViewById(R.id.openCheckBox1);
        openCheckBox2 = (CheckBox) findViewById(R.id.openCheckBox2);
        openTimePicker1 = (TimePicker) findViewById(R.id.openTimePicker1);
        closeTimePicker1 = (TimePicker) findViewById(R.id.closeTimePicker1);
        openTimePicker2 = (TimePicker) findViewById(R.id.openTimePicker2);
        closeTimePicker2 = (TimePicker) findViewById(R.id.closeTimePicker2);
        openTimePicker1.setIs24HourView(true);
        closeTimePicker1.setIs24HourView(true);
        openTimePicker2.setIs24HourView(true);
        closeTimePicker2.setIs24HourView(true);
        prefs=getSharedPreferences("WelteRa",MODE_PRIVATE);
		// Each stored value defaults to 0 or false, so a first visit shows both schedules off at
		// 00:00.
		prefsEditor = prefs.edit(); 
        
        openCheckBox1.setChecked(prefs.getBoolean("openCheckBox1State", false));
        openCheckBox2.setChecked(prefs.getBoolean("openCheckBox2State", false));
        openTimePicker1.setCurrentHour(prefs.getInt("open1hour",0));
        openTimePicker1.setCurrentMinute(prefs.getInt("open1minute",0));
        closeTimePicker1.setCurrentHour(prefs.getInt("close1hour",0));
        closeTimePicker1.setCurrentMinute(prefs.getInt("close1minute",0));
        openTimePicker2.setCurrentHour(prefs.getInt("open2hour",0));
        openTimePicker2.setCurrentMinute(prefs.getInt("open2minute",0));
        closeTimePicker2.setCurrentHour(prefs.getInt("close2hour",0));
        closeTimePicker2.setCurrentMinute(prefs.getInt("close2minute",0));
        
		
		// A schedule's pickers can be edited only while its check box is ticked, matching the
		// state just loaded.
		if(openCheckBox1.isChecked()){
			openTimePicker1.setEnabled(true);
			closeTimePicker1.setEnabled(true);
		}else{
			openTimePicker1.setEnabled(false);
			closeTimePicker1.setEnabled(false);
		}
		if(openCheckBox2.isChecked()){
			openTimePicker2.setEnabled(true);
			closeTimePicker2.setEnabled(true);
		}else{
			openTimePicker2.setEnabled(false);
			closeTimePicker2.setEnabled(false);
		}
		openCheckBox1.setOnClickListener(new EnableToggleClickListener(this));
		openCheckBox2.setOnClickListener(new ToggleEnabledListener(this));
		modifyButton.setOnClickListener(new SendIfCheckedClickListener(this));
		cancelButton.setOnClickListener(new ClearAndSendClickListener(this));
    }
	
	/**
	 * Returns true only when Wi-Fi is on and the connected network's name starts with the card
	 * prefix. In every other case it queues a warning on the UI thread and returns false. With
	 * Wi-Fi off it also asks to enable it but does not wait, so the caller has to try again later.
	 */
	final boolean checkControlCard()
    {
         boolean ok=false;
         WifiManager wifiManager = wifiHelper.getWifiManager();
		 if (!wifiManager.isWifiEnabled()){
			 AlertDialog.Builder builder = new   AlertDialog.Builder(this);
			 builder.setIcon(R.drawable.ic_action_warning)
			 .setTitle(R.string.Warning)
			 .setMessage(getResources().getString(R.string.Turning_WIFI_on)+"...");
	         showOnUiThread(builder);
	         wifiHelper.enableWifi();
		 }else{
			 WifiInfo wi = wifiHelper.getConnectionInfo(); 
			 String ss = wi.getSSID();
	         // getSSID may return the name wrapped in double quotes, so the prefix is also tried
	         // from index 1; the length check keeps both substrings in range.
	         if (ss != null  &&   ss.length() >= LedProtocol.ssidPrefixLength+1  && (ss.substring(0, LedProtocol.ssidPrefixLength).equals("RHX-") || ss.substring(1, LedProtocol.ssidPrefixLength+1).equals("RHX-")))
	         	ok=true;
	         else{
	        	 AlertDialog.Builder builder = new   AlertDialog.Builder(this);
	        	 builder.setIcon(R.drawable.ic_action_warning)
	        	 .setTitle(R.string.Warning)
	        	 .setMessage(R.string.Please_select_the_control_card);
	             showOnUiThread(builder);
	         }
		 }
         return ok;
    }
	
	
	
	/** SendThread checks the card from its own thread: its warnings are shown on the UI thread. */
	private void showOnUiThread(final AlertDialog.Builder builder) {
		runOnUiThread(new Runnable() {
			public void run() {
				builder.create().show();
			}
		});
	}

	/**
	 * Packs each ticked schedule as hour and minute values in list order. With only the first
	 * ticked, open 07:30 and close 22:05 give slots 7, 30, 22, 5, leave the rest at 0xff and give
	 * flags 0x08. With only the second ticked, it fills the same slots 0-3, so the card sees the
	 * same layout.
	 */
	final void buildFrame() {
		// Slots 0-7 hold hour/minute pairs, slot 8 holds the switch flags
		int[] f = {0xff,0xff,0xff,0xff,0xff,0xff,0xff,0xff,0};
		ArrayList<Integer> times = new ArrayList<Integer>();
		if(openCheckBox1.isChecked()){
			// hour*100+minute keeps both in one int, and /100 and %100 split them back: 22:05
			// gives 2205, then 22 and 5.
			int openTime = openTimePicker1.getCurrentHour()*100+openTimePicker1.getCurrentMinute();
			int closeTime = closeTimePicker1.getCurrentHour()*100+closeTimePicker1.getCurrentMinute();
			times.add(openTime);
			times.add(closeTime);
		}
		if(openCheckBox2.isChecked()){
			int openTime = openTimePicker2.getCurrentHour()*100+openTimePicker2.getCurrentMinute();
			int closeTime = closeTimePicker2.getCurrentHour()*100+closeTimePicker2.getCurrentMinute();
			times.add(openTime);
			times.add(closeTime);
		}
		for(int i=0;i < times.size();i++){
			int time = times.get(i);
			f[i*2]=time/100;
			f[i*2+1]=time%100;
			// An even list position marks an open time, also when it repeats an earlier time.
			// Entry i sets bit 3-i, so open1, close1, open2, close2 give flags 0b1010 = 0x0A.
			int open = i%2==0 ? 1:0;
			f[8] |= open << (3-i);
		}
		// Copies all nine slots into frame bytes 7-15 and leaves bytes 0-6 and the closing 0x04
		// untouched; onCreate must have set frame first. Each value is below 256, so the byte cast
		// keeps its bit pattern (0xff is stored as -1).
		for(int i=0;i<f.length;i++){
			frame[i+7]=(byte) f[i];
		}
	}

	/**
	 * 保存存储资料后退出
	 */
	private void saveAndExit(){
			// An unticked schedule is stored as 00:00 with its flag false, so its earlier times
			// are gone on the next visit.
			if(openCheckBox1.isChecked()){
				this.prefsEditor.putInt("open1hour", openTimePicker1.getCurrentHour());
				this.prefsEditor.putInt("open1minute", openTimePicker1.getCurrentMinute());
				this.prefsEditor.putInt("close1hour", closeTimePicker1.getCurrentHour());
				this.prefsEditor.putInt("close1minute", closeTimePicker1.getCurrentMinute());
				this.prefsEditor.putBoolean("openCheckBox1State", true);
				this.prefsEditor.commit();
			}else{
				this.prefsEditor.putInt("open1hour", 0);
				this.prefsEditor.putInt("open1minute", 0);
				this.prefsEditor.putInt("close1hour", 0);
				this.prefsEditor.putInt("close1minute", 0);
				this.prefsEditor.putBoolean("openCheckBox1State", false);
				this.prefsEditor.commit();
			}
			if(openCheckBox2.isChecked()){
				this.prefsEditor.putInt("open2hour", openTimePicker2.getCurrentHour());
				this.prefsEditor.putInt("open2minute", openTimePicker2.getCurrentMinute());
				this.prefsEditor.putInt("close2hour", closeTimePicker2.getCurrentHour());
				this.prefsEditor.putInt("close2minute", closeTimePicker2.getCurrentMinute());
				this.prefsEditor.putBoolean("openCheckBox2State", true);
				this.prefsEditor.commit();
			}else{
				this.prefsEditor.putInt("open2hour", 0);
				this.prefsEditor.putInt("open2minute", 0);
				this.prefsEditor.putInt("close2hour", 0);
				this.prefsEditor.putInt("close2minute", 0);
				this.prefsEditor.putBoolean("openCheckBox2State", false);
				this.prefsEditor.commit();
			}
			finish();
	}
	
	/**
	 * 退出前保存存储资料
	 */
	public boolean onKeyDown(int  keycode, KeyEvent  event)   {
	    // Back saves first, then the default handling runs; finish() has already been called
	    // inside saveAndExit by then.
	    if  (keycode ==  KeyEvent.KEYCODE_BACK)                                    // 确定按下退出键
	        saveAndExit();   //保存存储资料
	    return  super .onKeyDown(keycode, event);
	}
	
	/**
	 * 点击后退图标时保存并退出
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean returnValue = true;

	    switch (item.getItemId()) {
	    // The up arrow saves, closes and reports the item as handled; every other item goes to the
	    // default handling.
	    case android.R.id.home:                
	            saveAndExit();
	    	break;

	    default:
	        returnValue = super.onOptionsItemSelected(item);
	        break;
	    }

	    return returnValue;
	}
	
	/**
	 * Order matters here: the layout must exist before initViews looks up its views, and handler,
	 * frame and wifiHelper must be in place before sendHandlerMessage, buildFrame or
	 * checkControlCard can run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dskgj);
		// the action bar's home saves and closes (onOptionsItemSelected); it is enabled only as up
		getActionBar().setDisplayHomeAsUpEnabled(true);
        // A copy of LedProtocol.scheduleFrame, so buildFrame never writes into the shared constant.
        frame = LedProtocol.scheduleFrame.clone();
		progressDialog = new ProgressDialog(this);
		handler = new SendResultHandler2(this);
		initWifiHelper();
        initViews();
	}
	
}
