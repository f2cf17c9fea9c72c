// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: players, worlds (folders under the working directory), scheduler, events, commands
 * from plugin.yml. The host advances it with tick(); players join and quit through join()/quit().
 */
public class Server {

	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, OfflinePlayer> played = new HashMap<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();
	private boolean running = true;
	private JavaPlugin plugin;

	public Server() {
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
	}

	/** Loads the plug-in named by plugin.yml on the class path and calls onLoad. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin() throws Exception {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> yml = new Yaml().load(in);
			Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
			plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
			for (Map.Entry<String, Map<String, Object>> c : cmds.entrySet()) {
				Object usage = c.getValue() == null ? null : c.getValue().get("usage");
				commands.put(c.getKey(), new PluginCommand(c.getKey(), usage == null ? "/" + c.getKey() : usage.toString(), plugin));
			}
			plugin.init(new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("main")), commands);
		}
		plugin.onLoad();
		return plugin;
	}

	/**
	 * Each joining player is placed at the fixed spawn point of the world named "world", and a
	 * second join with the same name replaces the first in the online map.
	 */
	public CraftPlayer join(String name) {
		CraftPlayer p = new CraftPlayer(name, getWorld("world").getSpawnLocation());
		players.put(name.toLowerCase(), p);
		played.put(name.toLowerCase(), new OfflinePlayer(name, p.getUniqueId(), true));
		PlayerJoinEvent e = new PlayerJoinEvent(p, "§e" + name + " joined the game");
		pluginManager.callEvent(e);
		if (e.getJoinMessage() != null) broadcastMessage(e.getJoinMessage());
		return p;
	}

	/** The player still counts as online while the quit event runs. */
	public void quit(Player p) {
		PlayerQuitEvent e = new PlayerQuitEvent(p, "§e" + p.getName() + " left the game");
		pluginManager.callEvent(e);
		players.remove(p.getName().toLowerCase());
		if (e.getQuitMessage() != null) broadcastMessage(e.getQuitMessage());
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks && running; i++) scheduler.tick();
	}

	public ServerListPingEvent ping() {
		ServerListPingEvent e = new ServerListPingEvent("A Minecraft Server", players.size(), Bukkit.getServer().getMaxPlayers());
		pluginManager.callEvent(e);
		return e;
	}

	/**
	 * Fixed at 20 in this stub, unlike Bukkit, where the limit comes from the server's max-players
	 * setting.
	 */
	public int getMaxPlayers() { return 20; }

	/** Runs a command line (without the slash); a false answer sends the usage text. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.trim().split(" +");
		PluginCommand cmd = commands.get(parts[0].toLowerCase());
		if (cmd == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (!cmd.execute(sender, parts[0], args)) sender.sendMessage(cmd.getUsage().replace("<command>", parts[0]));
		return true;
	}

	public boolean isRunning() { return running; }
	public void shutdown() { running = false; }
	/** Nothing to reload: the plug-in only calls it right after shutdown. */
	public void reload() { }

	public ConsoleCommandSender getConsoleSender() { return console; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public PluginManager getPluginManager() { return pluginManager; }
	public Messenger getMessenger() { return messenger; }
	public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
	/**
	 * Only an exact name (in any case) finds a player here, unlike Bukkit, which also returns the
	 * online player whose name best matches the given start.
	 */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

	public OfflinePlayer getOfflinePlayer(String name) {
		OfflinePlayer p = played.get(name.toLowerCase());
		return p != null ? p : new OfflinePlayer(name, CraftPlayer.offlineUUID(name), false);
	}

	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (OfflinePlayer p : played.values()) if (p.getUniqueId().equals(uuid)) return p;
		return new OfflinePlayer(null, uuid, false);
	}

	public int broadcastMessage(String message) {
		for (Player p : players.values()) p.sendMessage(message);
		console.sendMessage(message);
		return players.size();
	}

	public World getWorld(String name) { return worlds.get(name); }
	public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

	public World createWorld(WorldCreator creator) {
		World w = worlds.get(creator.name());
		if (w == null) worlds.put(creator.name(), w = new World(creator.name(), creator.generator()));
		return w;
	}

	/**
	 * The save flag is ignored and any loaded world can be removed here, unlike Bukkit, which
	 * saves when asked and refuses to unload the main world.
	 */
	public boolean unloadWorld(World world, boolean save) { return worlds.remove(world.getName()) != null; }

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, size, title, InventoryType.CHEST);
	}

	public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
		return new Inventory(holder, type.getDefaultSize(), title, type);
	}
}
