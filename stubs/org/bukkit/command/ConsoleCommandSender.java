// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/** The console: prints what it is sent and keeps it. */
public class ConsoleCommandSender implements CommandSender {

	public final List<String> messages = new ArrayList<>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(ChatColor.stripColor(message));
	}

	public boolean hasPermission(String permission) { return true; }
	public boolean isOp() { return true; }
	public String getName() { return "CONSOLE"; }
}
