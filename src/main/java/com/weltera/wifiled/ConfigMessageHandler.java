/*
 * Turns controller replies into activity state. Code 1 carries a raw config block that is parsed
 * into type, version, area and height, then persisted along with a derived width. Code 2 carries a
 * device width in arg1 and a height in arg2 and passes them to the activity's setters.
 */
package com.weltera.wifiled;

import android.os.Handler;
import android.os.Message;

class ConfigMessageHandler extends Handler {
final MainActivity activity;
    ConfigMessageHandler(MainActivity activity) {
    	this.activity = activity;
    }
    public void handleMessage(Message msg) {	
    	switch (msg.what) {
			case 1:
				// The block needs at least nine bytes: the type in byte 0, a 12-bit version in
				// bytes 1–2, the area in bytes 3–6 and the height in bytes 7–8.
				byte[] tempBytes = msg.getData().getByteArray("input");
				activity.controlType = tempBytes[0];
				// Only the low nibble of byte 1 counts. For example, bytes 0x12 and 0x34 give
				// 2*256+52 = 564.
				activity.controlVersion = ((tempBytes[1]&0x0f)*256+(tempBytes[2]&0xff));
	            byte[] area = new byte[4];
	            for (int i=0;i<4;i++){
	            	area[i] = tempBytes[i+3];
	            }
	            // Bytes 7 and 8 are read as an unsigned big-endian pair, so a negative byte such
	            // as -1 counts as 255. For example, 0x01 and 0x20 give 288.
	            if ((tempBytes[7]&0x80)==0) {
	            	activity.maxHeight = tempBytes[7]*256;
	            } else {
	            	activity.maxHeight = (tempBytes[7]+256)*256;
	            }
	            if ((tempBytes[8]&0x80)==0) {
	            	activity.maxHeight += tempBytes[8];
	            } else {
	            	activity.maxHeight += (tempBytes[8]+256);
	            }
	            activity.area = AppConfig.bytesToInt(area);
	            activity.editor.putInt("area", activity.area);
	            activity.editor.putInt("maxHeight", activity.maxHeight);
	            // The raw height is stored first. The value 300 is used only for the width
	            // division below, to avoid dividing by zero; with area 19200 that gives a width of
	            // 64.
	            if (activity.maxHeight == 0) activity.maxHeight = 300;
	            activity.editor.putInt("maxWidth", activity.area/activity.maxHeight);
	            activity.editor.putInt("controlType", activity.controlType);
	            activity.editor.putInt("controlversion", activity.controlVersion);
	            activity.editor.commit();
				break;
			case 2:
				activity.setDeviceWidth(msg.arg1);
				activity.setDeviceHeight(msg.arg2);
				break;
		}
	}
}
