// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/** Static front on the one running server. */
public final class Bukkit {

	private static Server server;

	public static Server getServer() { return server; }
	/**
	 * Replaces the server on every call, while Bukkit throws UnsupportedOperationException once a
	 * server is already set.
	 */
	public static void setServer(Server s) { server = s; }

	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static Messenger getMessenger() { return server.getMessenger(); }
	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
	public static OfflinePlayer getOfflinePlayer(UUID uuid) { return server.getOfflinePlayer(uuid); }
	public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static List<World> getWorlds() { return server.getWorlds(); }
	public static World createWorld(WorldCreator creator) { return server.createWorld(creator); }
	public static boolean unloadWorld(World world, boolean save) { return server.unloadWorld(world, save); }
	public static void shutdown() { server.shutdown(); }
	public static void reload() { server.reload(); }
}
