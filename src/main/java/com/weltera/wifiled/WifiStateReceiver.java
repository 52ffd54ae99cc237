/*
 * Tracks Wi-Fi join and leave broadcasts to keep the activity's connection state current. This
 * covers the SSID label, LedProtocol.currentSsid and the busy, selectedSsid, lastSsid and
 * wasRhxConnected fields. It also requests a config read when a new module network joins.
 */
package com.weltera.wifiled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

class WifiStateReceiver extends BroadcastReceiver {
    final MainActivity activity;
    WifiStateReceiver(MainActivity activity) {
        this.activity = activity;
    }
    @Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
	        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
	        if (info.getState().equals(NetworkInfo.State.CONNECTED) && info.getTypeName().equals("WIFI")) {
	        	WifiInfo wifiInfo = null;
	            // From API 28 the connection info is read from WifiManager. Older releases take it
	            // from the broadcast extra.
	            if (Build.VERSION.SDK_INT >= 28) {
	            	wifiInfo = activity.wifiHelper.getWifiManager().getConnectionInfo();
	            } else {
	            	wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
	            }
	            if ( wifiInfo != null && wifiInfo.getSSID() !=null ) {
	            	// The platform wraps SSIDs in quotes, so "\"ABC\"" becomes ABC.
	            	String ssid = wifiInfo.getSSID().replace("\"","");
	            	// The platform reports this placeholder when the SSID cannot be read, so it is
	            	// treated as no network.
	            	if (ssid.equals("<unknown ssid>")){
		    			activity.ssidText.setText(activity.getResources().getString(R.string.select));
		    			LedProtocol.currentSsid = "";
	            	} else {
	            		if (ssid.contains("RHX-")){
		    				activity.ssidText.setText(ssid);
		    			} else{
		    				activity.ssidText.setText(activity.getResources().getString(R.string.select)+"\r\n"+ssid);
		    			}
		            	// Any real join ends the connecting state, so Connect can start again.
		            	activity.busy = false;
		            	LedProtocol.currentSsid = ssid;
		            	// A join to a network other than the one picked skips the module handling
		            	// below.
		            	if (activity.selectedSsid.length() > 0 && !ssid.equals(activity.selectedSsid)) {
		            		activity.selectedSsid = ""; //实际连接的WIFI不是用户选定的模组,取消selectedSsid
		            	} else {
			            	if (ssid.contains("RHX-")){
			            		activity.wasRhxConnected = true;
			            		// Comparing with lastSsid keeps a repeated broadcast for the same
			            		// network from reading the config twice.
			            		if (!ssid.equals(activity.lastSsid)){
			            			try {
										// Waits half a second before checking readiness. This
										// sleep runs on the thread that delivers the broadcast.
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
			    	            	if (activity.isDeviceReady()){
			    	                	Message m = activity.handler.obtainMessage(1);
			    		            	activity.handler.sendMessage(m);
			    	                }
			            		}
			            	}else{
			            		// Warns only if a module network had been joined earlier.
			            		if (activity.wasRhxConnected){
			                		Toast.makeText(activity, "WiFi被切换\r\n请重新连接或关闭手机WiFi助理及其他自动上网的app", Toast.LENGTH_LONG).show();
			            		}
		            		}
		            	}
		            	activity.selectedSsid = "";//清除用户选定的SSID
		            	// Remembered so the next broadcast for this network is not treated as a
		            	// new join.
		            	activity.lastSsid = ssid;
	            	}
	            }
	        } else if (info.getState().equals(NetworkInfo.State.DISCONNECTED)){
	        	// Leaving Wi-Fi clears both SSIDs, so the next join counts as new.
	        	LedProtocol.currentSsid = "";
	        	activity.lastSsid = "";
	        	activity.ssidText.setText(activity.getResources().getString(R.string.select));
	        }
	    }
	}
}
