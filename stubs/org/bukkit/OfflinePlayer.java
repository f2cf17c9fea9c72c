// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

import java.util.UUID;

/** The server's record of a player name. */
public class OfflinePlayer {

	private final String name;
	private final UUID uuid;
	private final boolean playedBefore;

	public OfflinePlayer(String name, UUID uuid, boolean playedBefore) {
		this.name = name; this.uuid = uuid; this.playedBefore = playedBefore;
	}

	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public boolean hasPlayedBefore() { return playedBefore; }
}
