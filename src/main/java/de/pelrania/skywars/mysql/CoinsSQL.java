/*
 * Reads and writes a player's coin balance in the Coins table through prepared statements on the
 * shared Main.mysql handle. getPoints and setPoints first insert a row with 0 coins when the UUID
 * is missing, so callers need no separate registration step. SQL errors are printed and end as
 * false, 0 or a skipped update.
 */
package de.pelrania.skywars.mysql;

import de.pelrania.skywars.main.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class CoinsSQL {

	public static boolean existsPlayer(UUID uuid) {
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM Coins WHERE UUID= ?")) {
			statement.setString(1, uuid.toString());
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
				return false;
			// A row whose UUID column were null falls through to false, just like a missing row.
			if (rs.getString("UUID") != null){
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void createPlayer(UUID uuid) {
		if(existsPlayer(uuid)) {
			return;
		} executeUpdate("INSERT INTO Coins(UUID, COINS) VALUES (?, '0')", uuid.toString());
	}
	
	/**
	 * Returns 0 when the query fails, because i keeps its initial value.
	 */
	public static Integer getPoints(UUID uuid) {
		Integer i = 0;
		if(!existsPlayer(uuid)) {
			createPlayer(uuid);
		}
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM Coins WHERE UUID= ?")) {
			statement.setString(1, uuid.toString());
			ResultSet rs = statement.executeQuery();
			rs.next();
			i = rs.getInt("COINS");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static void setPoints(UUID uuid, Integer points) {
		if(!existsPlayer(uuid)) {
			createPlayer(uuid);
		}
		executeUpdate("UPDATE Coins SET COINS= ? WHERE UUID= ?", points, uuid.toString());
	}

	/**
	 * Binds each value in order to parameters 1, 2, … through setObject, then runs the statement
	 * once.
	 */
	private static void executeUpdate(String query, Object... values) {
		try (PreparedStatement statement = Main.mysql.prepare(query)) {
			for(int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
