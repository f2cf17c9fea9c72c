/*
 * Keeps per-map rating data in SWMaps: two counters, VOTES and GESAMMT, a space-separated PLAYERS
 * string and a FREI flag stored as text. Every accessor first inserts a default row (0, 0, empty
 * players, "false") when the map is missing, then reads or updates a single column. getTop ranks
 * maps by GESAMMT. SQL errors are printed and lead to defaults: false, 0, an empty list or a
 * skipped update.
 */
package de.pelrania.skywars.mysql;

import de.pelrania.skywars.main.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LikeSQL {

	public static boolean mapExists(String map) {
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWMaps WHERE MAP= ?")) {
			statement.setString(1, map);
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
				return false;
			// A row with a null MAP value falls through to false, the same as no row.
			if (rs.getString("MAP") != null){
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void createMap(String map) {
		if(!mapExists(map)) {
			executeUpdate("INSERT INTO SWMaps(MAP, GESAMMT, VOTES, PLAYERS, FREI) VALUES (?, '0', '0', '', 'false')", map);
		}
	}
	
	public static boolean isFreeMap(String map) {
		String str = "";
		if(!mapExists(map)) {
			createMap(map);
		}
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWMaps WHERE MAP= ?")) {
			statement.setString(1, map);
			ResultSet rs = statement.executeQuery();
			rs.next();
			// String.valueOf turns a null column into "null", so such a map reads as not free.
			str = String.valueOf(rs.getString("FREI"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The comparison ignores case, so "TRUE" also counts as free; any other text is false.
		if(str.equalsIgnoreCase("true")) {
			return true;
		}
		return false;
	}
	
	/* -----------------------------------------------------------
	 * 
	 * setFreeMap -> FREI	(stored as "true" / "false")
	 * 
	 * */
	
	public static void setFreeMap(String map, boolean free) {
		String type = "true";
		if(!free) {
			type = "false";
		}
		if(!mapExists(map)) {
			createMap(map);
		}
		executeUpdate("UPDATE SWMaps SET FREI= ? WHERE MAP= ?", type, map);
	}
	
	/* ------------------------------------------------------------
	 * 
	 * global methods 	-> getPlayers(ArrayList of all Players). Same to addPlayer
	 * 
	 * */
	
	public static List<String> getPlayers(String map) {
		if(!mapExists(map)) {
			createMap(map);
		}
		String str = "";
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWMaps WHERE MAP= ?")) {
			statement.setString(1, map);
			ResultSet rs = statement.executeQuery();
			rs.next();
			str = rs.getString("PLAYERS");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Parsing matches the kit list: "" gives an empty list, and "a b " gives [a, b] because
		// trailing empty strings are dropped.
		if(!str.contains(" ")) return new ArrayList<>();
		List<String> players = new ArrayList<>();
		for(String name : str.split(" ")) {
			players.add(name);
		}
		return players;
	}
	
	/**
	 * Adds the name without a duplicate check, rewrites the whole PLAYERS string with a trailing
	 * space after each name, and always returns true.
	 */
	public static boolean addPlayer(String map, String player) {
		if(!mapExists(map)) {
			createMap(map);
		}
		List<String> players = getPlayers(map);
		players.add(player);
		String stored = "";
		for(String name : players) {
		stored += name + " ";
		}
		executeUpdate("UPDATE SWMaps SET PLAYERS= ? WHERE MAP= ?", stored, map);
		return true;
	}
	
	/* --------------------------------
	 * getInfo = boolean, key: VOTES == NUR VOTES; key: GESAMMT == GESAMMT
	 * 
	 * */
	
	public static Integer getInfo(String map, boolean gesammt) {
		// The flag selects the column: true reads GESAMMT and false reads VOTES. Returns 0 when
		// the query fails.
		String type = "VOTES";
		if(gesammt) {
			type = "GESAMMT";
		}
		Integer i = 0;
		if(!mapExists(map)) {
			createMap(map);
		}
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWMaps WHERE MAP= ?")) {
			statement.setString(1, map);
			ResultSet rs = statement.executeQuery();
			rs.next();
			i = rs.getInt(type);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public static void setInfo(String map, boolean gesammt, Integer set) {
		String type = "VOTES";
		if(gesammt) {
			type = "GESAMMT";
		}
		if(!mapExists(map)) {
			createMap(map);
		}
		// The column name is spliced into the SQL, but it can only be one of the two literals
		// above; the count and map are bound as parameters.
		executeUpdate("UPDATE SWMaps SET "+ type + "= ? WHERE MAP= ?", set, map);
	}
	
	
	/**
	 * Keys run from 1 up to at most 3, highest rating total (GESAMMT) first. On an SQL error the map
	 * is returned empty.
	 */
	public static HashMap<Integer, String> getTop() {
		HashMap<Integer, String> top = new HashMap<Integer, String>();
		// Maps with equal GESAMMT values have no defined order between them.
		try (PreparedStatement ps = Main.mysql.prepare("SELECT MAP FROM SWMaps ORDER BY GESAMMT DESC LIMIT 3")) {
			ResultSet rs = ps.executeQuery();
			int i = 0;
			while(rs.next()) {
				i++;
				top.put(i, rs.getString("MAP"));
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
