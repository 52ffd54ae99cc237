/*
 * Broadcast receiver for FontActivity that checks the active network each time it fires and shows
 * a message when there is no network or when the network is a mobile connection.
 */
package com.weltera.wifiled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.RHXjianyi.wifiled.R;

class NetworkStateReceiver extends BroadcastReceiver{
	
	final FontActivity owner;
	
	NetworkStateReceiver(FontActivity fontActivity) {
		this.owner = fontActivity;
	}

	public void onReceive(Context context, Intent intent)
    {    	
       NetworkInfo networkInfo = ((ConnectivityManager)owner.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
       if (networkInfo == null)
    	   owner.showMessage(owner.getResources().getString(R.string.No_Network));
       else{
    	   // Only TYPE_MOBILE produces a message; Wi-Fi and every other type fall through the
    	   // switch without feedback.
    	   switch (networkInfo.getType()) //网络状态
    	   {
    	   case ConnectivityManager.TYPE_MOBILE:
    	   owner.showMessage(owner.getResources().getString(R.string.Netword_Info));
    	   break;
    	   }    	   
       }
    }
}
