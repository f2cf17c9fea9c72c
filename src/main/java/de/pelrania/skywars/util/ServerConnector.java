package de.pelrania.skywars.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one text to a URL over HTTP in the background. The answer is "" until the reply has come,
 * then its body, or "none" when the server could not be reached.
 */
public class ServerConnector {

	private final String url;
	private volatile String answer = "";

	public ServerConnector(String url) {
		this.url = url;
	}

	public void send(final String text) {
		Thread t = new Thread(() -> {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
				con.setDoOutput(true);
				con.setConnectTimeout(5000);
				con.setReadTimeout(5000);
				try (OutputStream out = con.getOutputStream()) {
					out.write(text.getBytes(StandardCharsets.UTF_8));
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (InputStream in = con.getInputStream()) {
					byte[] buf = new byte[1024];
					for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
				}
				answer = body.toString("UTF-8").trim();
			} catch (Exception e) {
				answer = "none";
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** With wait true, blocks until the reply (or "none") has come. */
	public String getAnswer(boolean wait) {
		while (wait && answer.isEmpty()) {
			Thread.yield();
		}
		return answer;
	}
}
