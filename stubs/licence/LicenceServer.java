// Stand-in for the licence server: it cannot be had here, so this one refuses every request.
package licence;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A small HTTP server on 127.0.0.1 that prints each request it was sent and answers "false". The
 * plug-in reaches it through the JVM's http.proxyHost/http.proxyPort. main() then starts the host.
 */
public class LicenceServer {

	/** The bodies of the requests it was sent. */
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public static void start(int port) throws Exception {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (true) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
					String request = in.readLine();
					int length = 0;
					for (String h; (h = in.readLine()) != null && !h.isEmpty();)
						if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
					char[] body = new char[length];
					for (int n = 0; n < length;) n += in.read(body, n, length - n);
					received.add(new String(body));
					System.out.println("[licence] " + request + " " + new String(body));
					OutputStream out = s.getOutputStream();
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 5\r\nConnection: close\r\n\r\nfalse".getBytes(StandardCharsets.US_ASCII));
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		org.bukkit.craftbukkit.Main.main(new String[0]);
	}
}
