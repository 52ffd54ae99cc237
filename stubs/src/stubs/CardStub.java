// Stand-in for the LED control card: a plain TCP server on 127.0.0.1 that answers by the rules in LedProtocol's comment.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardStub {
	private static final int[] HEAD = {0xAA, 0x55, 0xAA, 0x55, 0x00, 0x00};
	private static final int OK = 136;

	public volatile String wifiName = "RHX-0001", password = "12345678";
	public volatile int type = 1, version = 0x0305, area = 65536, maxHeight = 64, width = 128, height = 32;

	private final ServerSocket server;
	private final File dir;
	private volatile boolean print;
	private int count;
	private final List<byte[]> frames = new ArrayList<>();
	private final List<byte[]> programs = new ArrayList<>();
	private byte[] rom;

	private CardStub(ServerSocket server, File dir) {
		this.server = server;
		this.dir = dir;
	}

	/** Binds 127.0.0.1 (port 0 = any free port) and serves each connection on its own thread. */
	public static CardStub start(int port, File dir) throws IOException {
		if (dir != null)
			dir.mkdirs();
		CardStub card = new CardStub(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")), dir);
		Thread t = new Thread(card::acceptLoop, "card-stub");
		t.setDaemon(true);
		t.start();
		return card;
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException ignored) {
		}
	}

	public synchronized List<byte[]> frames() {
		return new ArrayList<>(frames);
	}

	public synchronized byte[] lastFrame(int command) {
		for (int i = frames.size() - 1; i >= 0; i--)
			if ((frames.get(i)[6] & 0xff) == command)
				return frames.get(i);
		return null;
	}

	public synchronized List<byte[]> programs() {
		return new ArrayList<>(programs);
	}

	public synchronized byte[] rom() {
		return rom;
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "card-stub-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try (s) {
			s.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] head = new byte[7];
			in.readFully(head);
			for (int i = 0; i < HEAD.length; i++)
				if ((head[i] & 0xff) != HEAD[i])
					return;
			int cmd = head[6] & 0xff;
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			f.write(head);
			int n;
			if (cmd == 0x78 || cmd == 0x80 || cmd == 0x77) {
				n = in.readUnsignedByte();
				f.write(n);
			} else {
				n = cmd == 0x86 || cmd == 0x0a ? 1 : cmd == 0x0d ? 9 : cmd == 0x0b ? 6
						: cmd == 0x0c ? 8 : cmd == 0x70 ? 4 : 0;
			}
			byte[] p = new byte[n];
			in.readFully(p);
			f.write(p);
			f.write(in.readUnsignedByte());
			byte[] frame = f.toByteArray();
			record(frame, cmd);
			switch (cmd) {
			case 0x08:
				out.write(new byte[] {(byte) type, (byte) (version >> 8), (byte) version,
						(byte) (area >> 24), (byte) (area >> 16), (byte) (area >> 8), (byte) area,
						(byte) (maxHeight >> 8), (byte) maxHeight, (byte) (width >> 8), (byte) width,
						(byte) (height >> 8), (byte) height});
				break;
			case 0x78:
				out.write(new byte[] {(byte) 0xAA, 0x55, (byte) 0xAA, 0x55, 0, 0, 0x78,
						(byte) (new String(p).equals(password) ? 2 : 1), 0x04});
				break;
			case 0x70: {
				int len = (p[0] & 0xff) << 24 | (p[1] & 0xff) << 16 | (p[2] & 0xff) << 8 | (p[3] & 0xff);
				out.write(3);
				out.flush();
				s.setSoTimeout(10000);
				byte[] program = new byte[len];
				in.readFully(program);
				// Bytes past the announced length that came with the last chunk are taken in too.
				program = Arrays.copyOf(program, len + in.available());
				in.readFully(program, len, program.length - len);
				synchronized (this) {
					programs.add(program);
					save("program", program);
				}
				out.write(OK);
				break;
			}
			case 0x75:
			case 0x74:
				out.write(4);
				out.flush();
				readRom(s, in);
				break;
			case 0x0c:
				width = (p[0] & 0xff) << 8 | (p[1] & 0xff);
				height = (p[2] & 0xff) << 8 | (p[3] & 0xff);
				out.write(OK);
				break;
			case 0x80:
				wifiName = new String(p);
				out.write(OK);
				break;
			case 0x77:
				password = new String(p);
				out.write(OK);
				break;
			default:
				out.write(OK);
			}
			out.flush();
			s.shutdownOutput();
		} catch (IOException ignored) {
		}
	}

	/** Waits up to 10 s for the first byte, then reads until EOF or 1.5 s without data. */
	private void readRom(Socket s, DataInputStream in) throws IOException {
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		s.setSoTimeout(10000);
		try {
			int r;
			while ((r = in.read(buf)) != -1) {
				image.write(buf, 0, r);
				s.setSoTimeout(1500);
			}
		} catch (SocketTimeoutException idle) {
		}
		if (image.size() == 0)
			return;
		synchronized (this) {
			rom = image.toByteArray();
			save("rom", rom);
		}
	}

	private synchronized void record(byte[] frame, int cmd) {
		frames.add(frame);
		save(String.format("frame-%02x", cmd), frame);
		if (print) {
			StringBuilder sb = new StringBuilder();
			for (byte b : frame)
				sb.append(String.format("%02X ", b));
			System.out.println(sb.toString().trim());
		}
	}

	private void save(String name, byte[] data) {
		count++;
		if (dir == null)
			return;
		try (FileOutputStream o = new FileOutputStream(new File(dir, String.format("%03d-%s.bin", count, name)))) {
			o.write(data);
		} catch (IOException e) {
			System.err.println("card stub: " + e);
		}
	}

	/** args: [port] [dir]. Prints each frame in hex and runs until killed. */
	public static void main(String[] args) throws Exception {
		CardStub card = start(args.length > 0 ? Integer.parseInt(args[0]) : 25622,
				args.length > 1 ? new File(args[1]) : null);
		card.print = true;
		System.out.println("card stub on 127.0.0.1:" + card.port());
		Thread.currentThread().join();
	}
}
