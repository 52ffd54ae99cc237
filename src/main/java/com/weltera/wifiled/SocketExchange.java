/*
 * Sends one packet to the card and returns its answer. It connects with a 3-second timeout, writes
 * the packet, then polls available() up to five times, 100 ms apart. It returns the bytes readable
 * at that moment, or null if none arrived within about half a second.
 */
package com.weltera.wifiled;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketExchange {

    /**
     * An interruption is printed and swallowed, so the sleep simply ends early.
     */
    private static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static byte[] exchange(byte[] packet) throws IOException {
        Socket socket = new Socket();

        final int TIMEOUT_MS = 3000;
        SocketAddress addr = new InetSocketAddress(AppConfig.cardHost(), AppConfig.cardPort());
        socket.connect(addr, TIMEOUT_MS);

        OutputStream out = socket.getOutputStream();
        InputStream in = socket.getInputStream();

        out.write(packet);
        int availableBytes;
        int counter = 0;
        while ((availableBytes = in.available()) == 0) {
            counter++;
            sleepQuietly(100);
            if (counter >= 5) {
                break;
            }
        }
        byte[] result = null;
        if (availableBytes > 0) {
            result = new byte[availableBytes];
            in.read(result);
        }

        out.close();
        in.close();
        socket.close();

        return result;
    }

}
