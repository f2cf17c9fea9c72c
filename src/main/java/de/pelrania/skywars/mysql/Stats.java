package de.pelrania.skywars.mysql;

import de.pelrania.skywars.util.StatsEnum;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Stats {
	
	/**
	 * Per-player cache keyed by the Player object. registerPlayer fills it, and savePlayer writes
	 * it back to SQL.
	 */
	public static HashMap<Player,HashMap<StatsEnum,Integer>> stats = new HashMap<>();
	public static HashMap<Player,Integer> rank = new HashMap<>();
	/**
	 * Players whose SQL row could not be read at registration: their stats start at 0 in the cache
	 * and are not written back, so a database error does not overwrite the stored stats.
	 */
	public static HashSet<Player> unread = new HashSet<>();
	
	/**
	 * Creates the SQL row first so that every StatsEnum read below has a row to read from. Rank is
	 * read only here and is not updated by addStats or removeStats.
	 */
	public static void registerPlayer(Player p) {
		HashMap<StatsEnum,Integer> stats = new HashMap<>();
		if(!SQLStats.playerExists(p.getUniqueId().toString())) {
			SQLStats.createPlayer(p.getUniqueId().toString());
		}
		for(StatsEnum en : StatsEnum.values()) {
			stats.put(en, SQLStats.getStats(p.getUniqueId().toString(), en));
		}
		rank.put(p, SQLStats.getRank(p.getUniqueId().toString()));
		Stats.stats.put(p, stats);
		// SQLStats.getStats reads 0 on an error, as when the row can't be found
		if(SQLStats.playerExists(p.getUniqueId().toString())) {
			unread.remove(p);
		}else {
			unread.add(p);
		}

	}
	
	/**
	 * Players that were never registered, or whose stats could not be read, are skipped. Otherwise
	 * this issues one SQL write per cached stat.
	 */
	public static void savePlayer(Player p) {
		if(!stats.containsKey(p) || unread.contains(p)) {
			return;
		}
		HashMap<StatsEnum,Integer> stats = Stats.stats.get(p);
		for(StatsEnum en : stats.keySet()) {
			Bukkit.getConsoleSender().sendMessage("STATS SAVED " + stats.get(StatsEnum.GAMES));
			SQLStats.setStats(p.getUniqueId().toString(), en, stats.get(en));
		}
	}
	
	public static HashMap<Integer,String> getTop() {
		return SQLStats.getTop();
	}
	
	/**
	 * Null for a player that was not registered.
	 */
	public static Integer getRank(Player p) {
		return rank.get(p);
	}
	
	/**
	 * The player must be registered first, or the inner map lookup is null. Only the cache changes
	 * until savePlayer runs; for example, 3 plus 2 stores 5.
	 */
	public static void addStats(Player p,StatsEnum type,Integer add) {
		HashMap<StatsEnum,Integer> stats = Stats.stats.get(p);
		Integer c = stats.get(type);
		stats.put(type, c+add);
		Stats.stats.put(p, stats);
	}
	
	public static void removeStats(Player p,StatsEnum type,Integer remove) {
		HashMap<StatsEnum,Integer> stats = Stats.stats.get(p);
		Integer c = stats.get(type);
		stats.put(type, c-remove);
		Stats.stats.put(p, stats);
	}
	
	public static Integer getStats(Player p,StatsEnum type) {
		return stats.get(p).get(type);
	}

}
