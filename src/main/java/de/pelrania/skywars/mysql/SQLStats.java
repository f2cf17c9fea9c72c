/*
 * Keeps per-player statistics in SWStats, with the KILLS, DEATHS, WINNS and GAMES columns keyed by
 * UUID string. A StatsEnum constant's toString names the column, so those names must match the
 * table's columns. getStats and setStats insert an all-zero row when the UUID is missing. getRank
 * and getTop order players by WINNS, and SQL errors are printed and give 0 or an empty or partial
 * result.
 */
package de.pelrania.skywars.mysql;

import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.util.StatsEnum;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQLStats {

	public static boolean playerExists(String uuid) {
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWStats WHERE UUID= ?")) {
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
				return false;
			if (rs.getString("UUID") != null){
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void createPlayer(String uuid) {
		if(playerExists(uuid)) {
			return;
		} executeUpdate("INSERT INTO SWStats(UUID, KILLS, DEATHS, WINNS, GAMES) VALUES (?, '0', '0', '0', '0')", uuid);
	}
	
	public static Integer getStats(String uuid, StatsEnum type) {
		Integer i = 0;
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWStats WHERE UUID= ?")) {
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			rs.next();
			// The enum name is used as the column label; a name with no such column throws
			// SQLException, which is caught, and the method returns 0.
			i = rs.getInt(type.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public static void setStats(String uuid, StatsEnum type, Integer stats) {
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		// The column name comes from the enum and is spliced into the SQL text; only the count and
		// the UUID are bound.
		executeUpdate("UPDATE SWStats SET " + type.toString() + "= ? WHERE UUID= ?", stats, uuid);
	}
	
	/**
	 * Counts players with strictly more wins and adds 1, so tied players share a rank. Example: 5
	 * wins, with two players at 7 and one other at 5, gives 2 + 1 = 3. getStats creates the row
	 * first if it is missing, and 0 is returned on error.
	 */
	public static int getRank(String uuid) {
		try (PreparedStatement ps = Main.mysql.prepare("SELECT COUNT(uuid) FROM SWStats WHERE WINNS > ?")) {
			ps.setInt(1, SQLStats.getStats(uuid, StatsEnum.WINNS));
			ResultSet rs = ps.executeQuery();
			if(!rs.next())
				return 0;
			return rs.getInt("COUNT(uuid)") + 1;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Collects every UUID in SWStats; after an SQL error, the UUIDs read so far are still
	 * returned.
	 */
	public static List<String> getPlayers() {
		List<String> players = new ArrayList<>();
		try (PreparedStatement statement = Main.mysql.prepare("SELECT UUID FROM SWStats")) {
			ResultSet rs = statement.executeQuery();
			while(rs.next())
				players.add(rs.getString("UUID"));
			return players;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return players;
	}
	
	/**
	 * Up to 10 UUIDs keyed 1..10 in descending order of WINNS; key 1 holds the player with the
	 * most wins.
	 */
	public static HashMap<Integer, String> getTop() {
		HashMap<Integer, String> top = new HashMap<Integer, String>();
		try (PreparedStatement ps = Main.mysql.prepare("SELECT UUID FROM SWStats ORDER BY WINNS DESC LIMIT 10")) {
			ResultSet rs = ps.executeQuery();
			int i = 0;
			while(rs.next()) {
				i++;
				top.put(i, rs.getString("UUID"));
			}
			return top;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return top;
	}

	/**
	 * Binds the values to 1-based parameters in order; an SQLException is printed and the update
	 * is skipped.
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
