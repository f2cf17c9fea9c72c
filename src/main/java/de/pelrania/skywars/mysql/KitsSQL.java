/*
 * Stores each player's owned kits and last chosen kit in SWKits, keyed by UUID string. Owned kits
 * are kept as one string in KITS with each name followed by a space. getKits splits that string,
 * and addKit and removeKit rebuild the whole string and write it back. A new row starts with an
 * empty KITS and LASTKIT "none".
 */
package de.pelrania.skywars.mysql;

import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.main.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class KitsSQL {

	public static boolean playerExists(String uuid) {
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWKits WHERE UUID= ?")) {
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
		} executeUpdate("INSERT INTO SWKits(UUID, KITS, LASTKIT) VALUES (?, '', 'none')", uuid);
	}
	
	public static List<String> getKits(String uuid) {
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		String str = "";
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWKits WHERE UUID= ?")) {
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			rs.next();
			str = rs.getString("KITS");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Only a string containing a space counts as holding kits. The "" of a fresh row gives an
		// empty list, while "A B " splits to [A, B] because split drops trailing empty strings.
		if(!str.contains(" ")) return new ArrayList<>();
		List<String> kits = new ArrayList<>();
		for(String owned : str.split(" ")) {
			kits.add(owned);
		}
		return kits;
	}
	
	public static void setLastKit(String uuid, KitType kit) {
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		Bukkit.getConsoleSender().sendMessage("§c" + kit.toString());
		executeUpdate("UPDATE SWKits SET LASTKIT= ? WHERE UUID= ?", kit.toString(), uuid);
	}
	
	/**
	 * String.valueOf turns a null column into "null", which matches neither default below.
	 */
	public static KitType getLastKit(String uuid) {
		String kit = "";
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		try (PreparedStatement statement = Main.mysql.prepare("SELECT * FROM SWKits WHERE UUID= ?")) {
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			rs.next();
			kit = String.valueOf(rs.getString("LASTKIT"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// "none" or an empty value falls back to KitType.RITTER. Any other text must be a KitType
		// constant name, or valueOf throws IllegalArgumentException.
		if(kit.equalsIgnoreCase("none") || kit.equalsIgnoreCase("")) {
			return KitType.RITTER;
		}
		return KitType.valueOf(kit);
	}
	
	/**
	 * Appends without checking for duplicates and always returns true. Example: stored "A " plus
	 * kit B is written back as "A B ".
	 */
	public static boolean addKit(String uuid, String kit) {
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		List<String> kits = getKits(uuid);
		kits.add(kit);
		String stored = "";
		for(String owned : kits) {
		stored += owned + " ";
		}
		executeUpdate("UPDATE SWKits SET KITS= ? WHERE UUID= ?", stored, uuid);
		return true;
	}

	/**
	 * Returns false and leaves the row untouched when the kit isn't owned. List.remove removes
	 * only the first match. Example: "A B " minus A becomes "B ", and removing the last kit writes
	 * "", which getKits reads as empty.
	 */
	public static boolean removeKit(String uuid, String kit) {
		if(!playerExists(uuid)) {
			createPlayer(uuid);
		}
		List<String> kits = getKits(uuid);
		if(!kits.contains(kit)){
			return false;
		}
		kits.remove(kit);
		String stored = "";
		for(String owned : kits) {
		stored += owned + " ";
		}
		executeUpdate("UPDATE SWKits SET KITS= ? WHERE UUID= ?", stored, uuid);
		return true;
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
