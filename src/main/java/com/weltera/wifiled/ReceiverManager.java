/*
 * Wraps registration of a SystemDialogReceiver for the close-system-dialogs broadcast on the given
 * Context.
 */
package com.weltera.wifiled;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ReceiverManager{
	private SystemDialogReceiver receiver;
	private IntentFilter filter;
	private Context context;
	ReceiverCallback callback;
	
	public ReceiverManager(Context context){
		this.context = context;
		this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}
	
	/**
	 * This does nothing until setCallback has created the receiver, so setCallback must be called
	 * first; unregister likewise does nothing before then.
	 */
	public void register()
	{
		if(null != receiver){
			context.registerReceiver(receiver, filter);
		}
	}
	
	public void setCallback(ReceiverCallback callback){
		this.callback = callback;
		// Each call builds a new receiver and hands it this manager.
		receiver = new  SystemDialogReceiver(this);
	}
	
	public void unregister(){
		if(null != receiver){
			context.unregisterReceiver(receiver);
		}
	}
}
