/*
 * Sends Dskgj's frame to the control card on a background thread and reports through
 * sendHandlerMessage: 2 when the card answers with REPLY_OK, and 1 for no reply, another reply or
 * an I/O error.
 */
package com.weltera.wifiled;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

class SendThread extends Thread{

	final Dskgj owner;

    SendThread(Dskgj dskgj) {
		this.owner = dskgj;
	}

	public void run(){	
        // If the card check fails, the thread returns without reporting any code.
        if (!owner.checkControlCard()){
      	  return;
        }
        try {
      	  owner.socket = new Socket(AppConfig.cardHost(), AppConfig.cardPort());
  			PrintStream printStream = new PrintStream(owner.socket.getOutputStream());
  			InputStream inputStream = owner.socket.getInputStream();
  			owner.buildFrame();
  			printStream.write(owner.frame);
  			// The reply is checked once, after a 500 ms wait; a reply that arrives later counts as
  			// a failure.
  			owner.sleepQuietly(500L);
  			if ((inputStream.available() != 0) && (inputStream.read() == LedProtocol.REPLY_OK))
  				owner.sendHandlerMessage(2);
  			else
  				owner.sendHandlerMessage(1);
  			
  			inputStream.close();
  			printStream.close();
  			owner.socket.close();
        } catch (UnknownHostException e) {
			e.printStackTrace();
			owner.sendHandlerMessage(1);
		} catch (IOException e) {
			e.printStackTrace();
			owner.sendHandlerMessage(1);	
		}	

	}

}
