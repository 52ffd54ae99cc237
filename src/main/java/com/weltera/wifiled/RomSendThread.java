/*
 * Runs on a background thread to upload ROM.bin from the external storage root to the card. It
 * opens a socket to AppConfig's host and port and sends an upgrade command chosen by device type
 * and firmware. It then waits three seconds, streams the file in 1 KB chunks, and dismisses the
 * progress dialog.
 */
package com.weltera.wifiled;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

class RomSendThread extends Thread {
	set activity;
		
	RomSendThread(set activity) {
		this.activity = activity;
	}

	public void run() {
		 try {
			activity.socket = new Socket(AppConfig.cardHost(), AppConfig.cardPort());
			PrintStream out = new PrintStream(activity.socket.getOutputStream());
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory(); // 获取跟目录
				activity.romInput = new FileInputStream(sdCardDir.getCanonicalPath() + "/ROM.bin"); // 载入文件
				byte[] rom = null;
				// 开始发送ROM升级命令
				if (activity.deviceType == 100) {
					if (activity.firmwareVersion >= 530) {
						rom = activity.romCommand;
					} else {
						rom = activity.legacyRomCommand;
					}
				} else {
					rom = activity.romCommand;
				}
				// 发送ROM升级命令
				out.write(rom);
				activity.delay(3000);
				byte[] rb = new byte[1024]; // 1Kb缓冲区
				int n;
				while ((n = activity.romInput.read(rb)) != -1) // 读入流
					out.write(rb, 0, n); // 发送
				activity.progressDialog.dismiss(); // 关闭对话框
			}
			// The dialog is dismissed on every path, including when storage isn't mounted and
			// nothing is sent.
			activity.progressDialog.dismiss(); // 关闭对话框
		} catch (IOException e) {
			e.printStackTrace();
			activity.progressDialog.dismiss(); // 关闭对话框
		}
	}
}
