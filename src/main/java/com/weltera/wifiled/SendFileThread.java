/*
 * Uploads the generated LED data file to the card over TCP. It builds the file and applies the
 * screen type, then sends a handshake and waits for a reply. A 9-byte reply is parsed and may end
 * the run, or switch the next packet to an upload request or a fresh handshake and reconnect. A
 * single byte 3 starts the file transfer instead, and the card's one-byte answer then decides
 * success. Results reach the UI through postResult or the handler.
 */
package com.weltera.wifiled;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.UnknownHostException;

class SendFileThread extends Thread {

    final MainActivity activity;

    SendFileThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            this.activity.ledView.createDataFile();
            this.activity.applyScreenType(this.activity.ledView.screenType);
            this.activity.pause(500L);
            byte[] hi = this.activity.buildHandshake(LedProtocol.currentSsid);
            while (true) {
                this.activity.socket = new Socket(AppConfig.cardHost(), AppConfig.cardPort());
                PrintStream out = new PrintStream(this.activity.socket.getOutputStream());
                InputStream in = this.activity.socket.getInputStream();
                out.write(hi);
                int timeout = 0;
                // Polls once a second, for at most 20 seconds, until any reply byte arrives.
                while (true) {
                    if (in.available() != 0) {
                        break;
                    }
                    timeout++;
                    this.activity.pause(1000L);
                    if (timeout == 20) {
                        break;
                    }
                }
                if (in.available() == 9) {
                    byte[] buffer = new byte[9];
                    in.read(buffer);
                    out.close();
                    in.close();
                    this.activity.socket.close();
                    int result = this.activity.parseReply(buffer);
                    // Reply codes: 0 ends with result 1, 1 sends handler message 2 and closes the
                    // dialog, and 2 or 3 pick the next packet. Any other code resends the same
                    // packet on a new socket.
                    if (result == 0) {
                        this.activity.postResult(1);
                        return;
                    }
                    if (result == 1) {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2));
                        this.activity.progressDialog.dismiss();
                        return;
                    }
                    if (result == 2) {
                        hi = this.activity.buildUploadRequest();
                        continue;
                    }
                    if (result == 3) {
                        hi = this.activity.buildHandshake(LedProtocol.currentSsid);
                        continue;
                    }
                    continue;
                }
                // Short-circuiting means read() consumes a byte only when one is available; any
                // byte other than 3 ends with result 1.
                if ((in.available() == 0) || (in.read() != 3)) {
                    this.activity.postResult(1);
                    in.close();
                    out.close();
                    this.activity.socket.close();
                    return;
                }
                File f = new File(this.activity.ledView.filePath);
                RandomAccessFile raf = new RandomAccessFile(f, "r");
                // The file is streamed in 1460-byte chunks until read returns -1, and the last
                // chunk is written with its actual length.
                byte[] bs = new byte[1460];
                while (true) {
                    int bLen = raf.read(bs);
                    if (bLen == -1) {
                        break;
                    }
                    out.write(bs, 0, bLen);
                }
                raf.close();
                // Waits up to 40 one-second pauses for the card's verdict after the whole file is
                // sent.
                for (timeout = 0; (in.available() == 0) && (timeout < 40); timeout++) {
                    this.activity.pause(1000L);
                }
                if ((in.available() != 0) && (in.read() == LedProtocol.REPLY_OK)) {
                    this.activity.postResult(2);
                } else {
                    this.activity.postResult(1); //文件发送失败
                }
                in.close();
                out.close();
                this.activity.socket.close();
                return;
            }
        } catch (UnknownHostException e) {
            // An unknown host reports code 70 without dismissing the progress dialog, while the
            // IOException path below dismisses it first.
            this.activity.errorMessage = e.getLocalizedMessage();
            this.activity.postResult(70);
            return;
        } catch (IOException e) {
            this.activity.errorMessage = e.getLocalizedMessage();
            this.activity.progressDialog.dismiss();
            this.activity.postResult(70);
            return;
        }
    }
}
