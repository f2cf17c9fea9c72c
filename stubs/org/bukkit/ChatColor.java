// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

public final class ChatColor {

	/** Drops every colour or format code (a section sign and the character after it). */
	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}
