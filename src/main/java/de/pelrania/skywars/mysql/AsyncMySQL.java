package de.pelrania.skywars.mysql;

import de.pelrania.skywars.main.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One MySQL connection. update runs its statement in the background, one after another; prepare
 * waits until those have run, so a read always sees the updates given before it.
 */
public class AsyncMySQL {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private Future<?> last;
	private Connection conn;

	public AsyncMySQL(Main plugin, String host, Integer port, String user, String password, String database) {
		try {
			conn = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true", user, password);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(final String statement) {
		last = executor.submit(() -> {
			try (PreparedStatement ps = conn.prepareStatement(statement)) {
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		});
	}

	public PreparedStatement prepare(String query) throws SQLException {
		try {
			if (last != null) last.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn.prepareStatement(query);
	}
}
