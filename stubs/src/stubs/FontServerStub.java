// Stand-in for the font server: serves the font index and font files from a folder over HTTP on loopback.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** GET /fonts/x answers the bytes of folder/fonts/x; anything else is 404. */
public class FontServerStub {
	private final HttpServer server;

	private FontServerStub(HttpServer server) {
		this.server = server;
	}

	/** port 0 picks a free port. */
	public static FontServerStub start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", (HttpExchange ex) -> {
			String path = ex.getRequestURI().getPath();
			File file = new File(folder, path);
			boolean ok = "GET".equals(ex.getRequestMethod()) && path.startsWith("/fonts/") && !path.contains("..") && file.isFile();
			byte[] body = ok ? Files.readAllBytes(file.toPath()) : new byte[0];
			ex.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return new FontServerStub(server);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: [port (default 8080)] [folder (default stubs/fontserver)]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/fontserver");
		FontServerStub stub = start(port, folder);
		System.out.println("font server stand-in at " + stub.url() + " serving " + folder);
	}
}
