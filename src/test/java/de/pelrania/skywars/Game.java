/*
 * Builds a fresh server for each test class: it wipes the working folder and the four tables,
 * writes settings.yml with the database login, lays out the lobby and each map's spawns as an
 * admin would, then loads and enables the plug-in. Because the enable leaves Main.license false,
 * start then runs the enable steps itself in their order: commands, listeners, tables, free maps,
 * map choice, worlds, teams and border. Results are shared through the static server and plugin
 * fields and the plug-in's own static state, so join, cmd, use, click, tick and got all need start
 * to have run first. A test calls start once, joins players, then drives the server by ticks and
 * synthetic events.
 */
package de.pelrania.skywars;

import static org.junit.Assert.assertTrue;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.api.MapReset;
import de.pelrania.skywars.commands.ForcemapCMD;
import de.pelrania.skywars.commands.GetallKitsCMD;
import de.pelrania.skywars.commands.MapCMD;
import de.pelrania.skywars.commands.ResetStatsCMD;
import de.pelrania.skywars.commands.SetLobbyCMD;
import de.pelrania.skywars.commands.SetTopCMD;
import de.pelrania.skywars.commands.StartCMD;
import de.pelrania.skywars.commands.StatsCMD;
import de.pelrania.skywars.config.Claims;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.config.Settings;
import de.pelrania.skywars.item.BlockBreakListener;
import de.pelrania.skywars.item.InteractItemListener;
import de.pelrania.skywars.kits.Kits;
import de.pelrania.skywars.listener.DeathListener;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.listener.Listeners;
import de.pelrania.skywars.listener.MOTDListener;
import de.pelrania.skywars.listener.QuitListener;
import de.pelrania.skywars.listener.Teams;
import de.pelrania.skywars.listener.TruhenListener;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.AsyncMySQL;
import de.pelrania.skywars.mysql.LikeSQL;
import de.pelrania.skywars.util.Bewertung;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.MapManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import licence.LicenceServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;

/**
 * Test helper: a fresh server folder and database, maps set up as an admin would, the plug-in
 * loaded and enabled (the licence stand-in refuses), then the steps of the licensed branch of
 * Main.onEnable in its order, through the plug-in's own classes.
 */
public class Game {

	public static Server server;
	public static Main plugin;

	/** Each map is "name:islands:teams"; its spawn n lies at x = 20 n, its spectator spawn above 0. */
	public static void start(String... maps) throws Exception {
		// Clears everything under the working directory, so no config, world or plugins folder
		// survives from an earlier start in the same JVM.
		for (File f : new File(".").listFiles()) delete(f);
		// The database name can be set with the system property db and defaults to skywars.
		String db = System.getProperty("db", "skywars");
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + db, "skywars", "skywars");
				Statement s = c.createStatement()) {
			// Dropping here, while the CREATE statements below use IF NOT EXISTS, gives every
			// start empty kits, stats, maps and coins.
			s.executeUpdate("DROP TABLE IF EXISTS SWKits, SWStats, SWMaps, Coins");
		}
		// The port comes from the http.proxyPort system property; a BindException means the port
		// is already taken, read here as a server left running by an earlier start, and is
		// ignored.
		try {
			LicenceServer.start(Integer.getInteger("http.proxyPort"));
		} catch (java.net.BindException alreadyRunning) {
		}
		server = new Server();
		YamlConfiguration settings = new YamlConfiguration();
		settings.set("mysql.host", "127.0.0.1");
		settings.set("mysql.user", "skywars");
		settings.set("mysql.password", "skywars");
		settings.set("mysql.database", db);
		// Written before the plug-in loads, so the enable step can read the connection values.
		settings.save(new File("plugins/Skywars", "settings.yml"));
		Locations.setLocation(new Location(Bukkit.createWorld(new WorldCreator("spawn")), 0.5, 100, 0.5), "lobby", "locations");
		for (String m : maps) {
			String[] a = m.split(":");
			// For "Alpha:4:1" this creates Alpha with 4 islands and 1 team, spawns 1 to 4 at x 20,
			// 40, 60 and 80 on y 64, the spectator spawn at y 90 above the origin, and the border
			// centre at the origin.
			MapManager.createMap(a[0], Integer.valueOf(a[1]), Integer.valueOf(a[2]), "Tester");
			World w = Bukkit.createWorld(new WorldCreator(a[0]));
			for (int i = 1; i <= Integer.parseInt(a[1]); i++)
				Locations.setLocation(new Location(w, 20 * i, 64, 0), "map." + a[0] + ".spawn." + i, "locations");
			Locations.setLocation(new Location(w, 0, 90, 0), "map." + a[0] + ".spec", "locations");
			Locations.setLocation(new Location(w, 0, 64, 0), "map." + a[0] + ".border", "locations");
		}
		plugin = (Main) server.loadPlugin();
		plugin.onEnable();
		// With the licence refused, nothing below would otherwise run: no commands, listeners or
		// tables would exist.
		assertTrue(!Main.license);

		Messages.loadDefault();
		GameAPI.setStatus(GameState.OFFLINE);
		plugin.getCommand("map").setExecutor(new MapCMD());
		plugin.getCommand("setlobby").setExecutor(new SetLobbyCMD());
		plugin.getCommand("start").setExecutor(new StartCMD());
		plugin.getCommand("stats").setExecutor(new StatsCMD());
		plugin.getCommand("getallkits").setExecutor(new GetallKitsCMD());
		plugin.getCommand("removeallkits").setExecutor(new GetallKitsCMD());
		plugin.getCommand("swcoins").setExecutor(new CoinsAPI());
		plugin.getCommand("resetstats").setExecutor(new ResetStatsCMD());
		plugin.getCommand("forcemap").setExecutor(new ForcemapCMD());
		plugin.getCommand("settop").setExecutor(new SetTopCMD());
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new DeathListener(), plugin);
		pm.registerEvents(new JoinListener(), plugin);
		pm.registerEvents(new TruhenListener(), plugin);
		pm.registerEvents(new Teams(), plugin);
		pm.registerEvents(new BlockBreakListener(), plugin);
		pm.registerEvents(new Bewertung(), plugin);
		pm.registerEvents(new InteractItemListener(), plugin);
		pm.registerEvents(new Kits(), plugin);
		pm.registerEvents(new Listeners(), plugin);
		pm.registerEvents(new QuitListener(), plugin);
		pm.registerEvents(new SetTopCMD(), plugin);
		pm.registerEvents(new MOTDListener(), plugin);
		// The status becomes ONLINE only after 100 ticks; the tick(100) at the end of start runs
		// this task.
		Bukkit.getScheduler().runTaskLater(plugin, () -> GameAPI.setStatus(GameState.ONLINE), 100);
		// The database object is created after the listeners but before any table or map is read.
		Main.mysql = new AsyncMySQL(plugin, Main.host, Main.port, Main.user, Main.password, Main.database);
		Main.mysql.update("CREATE TABLE IF NOT EXISTS SWKits(UUID varchar(64), KITS varchar(10000), LASTKIT varchar(10000))");
		Main.mysql.update("CREATE TABLE IF NOT EXISTS SWStats(UUID varchar(100), KILLS int, DEATHS int, WINNS int, GAMES int)");
		Main.mysql.update("CREATE TABLE IF NOT EXISTS SWMaps(MAP varchar(100), GESAMMT int, VOTES int, PLAYERS varchar(10000), FREI varchar(100))");
		Main.mysql.update("CREATE TABLE IF NOT EXISTS Coins(UUID varchar(100), COINS int)");
		// the maps were enabled by an admin (/map changestatus) in an earlier run
		for (String m : maps) LikeSQL.setFreeMap(m.split(":")[0], true);
		// The map is chosen only after the setFreeMap calls above have marked the given maps free.
		Main.getRandomMap();
		Kits.register();
		GameAPI.setupGameAPI(Main.map, Main.maxplayers, DeathListener.spectator, Locations.getLocation("lobby", "locations"));
		GameAPI.setMotd(Main.map + " " + Main.inseln + "*" + Main.teams);
		// The chosen map's world is created with the plug-in's generator before startCount,
		// registerTeams and saveWorld, which use Main.map.
		Bukkit.createWorld(WorldCreator.name(Main.map).generator(Main.getCleanWorld()));
		Main.startCount();
		Teams.registerTeams();
		MapReset.saveWorld(Main.map);
		// Removes every entity except players and villagers in all worlds, so tests that scan
		// entities, such as the ore drops in LootTest, see only what they caused.
		for (World w : Bukkit.getWorlds())
			for (Entity en : w.getEntities())
				if (!(en instanceof Player) && !(en instanceof Villager)) en.remove();
		Claims.loadDefauls();
		Bukkit.createWorld(new WorldCreator(Settings.cfg.getString("settings.spawnworld")));
		Kits.registerKits();
		Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
		SetTopCMD.setPos();
		// The border of the playing map is centred on its stored border location, 300 blocks wide,
		// with 1 damage and warnings from 10 blocks or 20 seconds away.
		WorldBorder border = Bukkit.getWorld(Main.map).getWorldBorder();
		border.setCenter(Locations.getLocation("map." + Main.map + ".border", "locations"));
		border.setSize(300);
		border.setDamageAmount(1);
		border.setWarningDistance(10);
		border.setWarningTime(20);
		// the server is up for five seconds, so the status is ONLINE, before anybody joins
		server.tick(100);
	}

	/**
	 * Depth-first delete: listFiles is null for a plain file, and a directory is removed only
	 * after its contents, since File.delete fails on a non-empty directory.
	 */
	static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) for (File c : files) delete(c);
		f.delete();
	}

	public static CraftPlayer join(String name) { return server.join(name); }

	public static CraftPlayer admin(String name) {
		CraftPlayer p = join(name);
		p.setOp(true);
		return p;
	}

	/** The player types a command. */
	public static void cmd(Player p, String line) { ((CraftPlayer) p).chat("/" + line); }

	/** Right-click into the air with the item in the given hotbar slot. */
	public static PlayerInteractEvent use(Player p, int slot) {
		// The slot is selected first so getItemInHand returns the item in that slot.
		p.getInventory().setHeldItemSlot(slot);
		// Clicked block and face are null, as for a click into the air.
		PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, null);
		// The event is returned so callers can check whether a listener cancelled it.
		Bukkit.getPluginManager().callEvent(e);
		return e;
	}

	/** A click on a slot of the inventory the player has open. */
	public static InventoryClickEvent click(Player p, int slot) {
		// Targets the top inventory, the open chest or menu, not the player's own.
		InventoryClickEvent e = new InventoryClickEvent(p, p.getOpenInventory().getTopInventory(), slot);
		Bukkit.getPluginManager().callEvent(e);
		return e;
	}

	public static void tick(int ticks) { server.tick(ticks); }

	/**
	 * Compares full strings, colour codes included, against every message the player has received.
	 */
	public static boolean got(Player p, String message) { return p.messages.contains(message); }
}
