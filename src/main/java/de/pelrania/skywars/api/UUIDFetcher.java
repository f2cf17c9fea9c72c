package de.pelrania.skywars.api;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Resolves names and ids through the server's own record of its players. A name that never
 * played here gives null.
 */
public class UUIDFetcher {

	@SuppressWarnings("deprecation")
	public static UUID getUUID(String name) {
		OfflinePlayer p = Bukkit.getOfflinePlayer(name);
		return p.hasPlayedBefore() ? p.getUniqueId() : null;
	}

	public static String getName(UUID uuid) {
		return Bukkit.getOfflinePlayer(uuid).getName();
	}
}
