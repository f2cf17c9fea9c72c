/*
 * Bukkit plugin entry point that prepares one SkyWars round when the server enables it. onEnable
 * loads settings and messages, binds command executors and event listeners, opens the AsyncMySQL
 * handle and creates the tables that the SQL helper classes query. It then picks a map and sets up
 * the game, the world and a border around that map. The chosen map and its derived counts live in
 * public static fields beside the connection parameters and the handle, and getRandomMap has to
 * fill them before anything reads map, inseln, teams or maxplayers. A repeating async task
 * broadcasts how many more players are still needed.
 */
package de.pelrania.skywars.main;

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
import de.pelrania.skywars.mysql.AsyncMySQL;
import de.pelrania.skywars.util.Bewertung;
import de.pelrania.skywars.util.CleanWorld;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.MapManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static String Prefix = "";
	/**
	 * Set by getRandomMap from MapManager for the chosen map; maxplayers is their product.
	 */
	public static Integer inseln, teams;
	public static String map;
	public static Main instance;
	public static Integer maxplayers;
	/**
	 * Player count the waiting broadcast aims for: 3 when teams is 1, otherwise 4.
	 */
	public static Integer start;
	public static boolean license = true;
	/**
	 * Id of the repeating task that the scheduler returns in startCount.
	 */
	public static Integer count;
	public static String host, user, password, database;
	public static Integer port;
	public static AsyncMySQL mysql;
	public static ArrayList<Player> ingame = new ArrayList<Player>();
	
	/**
	 * Picks one enabled map at random and derives the round's sizes from it; with a single map,
	 * index 0 is taken directly. An empty list reaches nextInt(0), which throws
	 * IllegalArgumentException.
	 */
	public static void getRandomMap() {
		List<String> maps = MapManager.getMapsEnabled();
		Random r = new Random();
		if(maps.size() == 1) {
			map = maps.get(0);
		} else {
			map = maps.get(r.nextInt(maps.size()));
		} 
			Bukkit.getConsoleSender().sendMessage("§aMap: " + map);
			teams = MapManager.getTeamSize(map);
			inseln = MapManager.getMapsize(map);
			// Solo maps (team size 1) wait for 3 players, and any other team size waits for 4.
			if(teams == 1) {
				start = 3; 
			} else {
				start = 4;
			}
			// Example: 8 islands with 2 players each give maxplayers 16.
			maxplayers = (inseln * teams);
		}
	
	  /**
	   * Returns a new CleanWorld generator on each call; it is used when the map world is created.
	   */
	  public static ChunkGenerator getCleanWorld() {
	    return new CleanWorld();
	  }
	
	@Override
	public void onLoad() {
		Bukkit.getConsoleSender().sendMessage("Test Skywars");
	}
	

	public void onEnable() {
		instance = this;
		Settings.loadDefaultSettings();
		// When license is false, only the broadcast in the else branch runs: nothing is
		// registered, no database is opened and no map is loaded.
		if(license) {
			Messages.loadDefault();
			// The status stays OFFLINE until the delayed task below switches it to ONLINE 100
			// ticks later, about 5 seconds at 20 ticks per second.
			GameAPI.setStatus(GameState.OFFLINE);
			// Each command name must be declared in plugin.yml, because getCommand returns null
			// for unknown names and setExecutor would then throw.
			getCommand("map").setExecutor(new MapCMD());
			getCommand("setlobby").setExecutor(new SetLobbyCMD());
			getCommand("start").setExecutor(new StartCMD());
			getCommand("stats").setExecutor(new StatsCMD());
			getCommand("getallkits").setExecutor(new GetallKitsCMD());
			getCommand("removeallkits").setExecutor(new GetallKitsCMD());
			getCommand("swcoins").setExecutor(new CoinsAPI());
			getCommand("resetstats").setExecutor(new ResetStatsCMD());
			getCommand("forcemap").setExecutor(new ForcemapCMD());
			getCommand("settop").setExecutor(new SetTopCMD());
			PluginManager pm = Bukkit.getPluginManager();
			pm.registerEvents(new DeathListener(), this);
			pm.registerEvents(new JoinListener(), this);
			pm.registerEvents(new TruhenListener(), this);
			pm.registerEvents(new Teams(), this);
			pm.registerEvents(new BlockBreakListener(), this);
			pm.registerEvents(new Bewertung(), this);
			pm.registerEvents(new InteractItemListener(), this);
			pm.registerEvents(new Kits(), this);
			pm.registerEvents(new Listeners(), this);
			pm.registerEvents(new QuitListener(), this);
			pm.registerEvents(new SetTopCMD(), this);
			pm.registerEvents(new MOTDListener(), this);
			Bukkit.getScheduler().runTaskLater(this, new Runnable() {
				@Override
				public void run() {
					Bukkit.getConsoleSender().sendMessage("ONLINE");
					GameAPI.setStatus(GameState.ONLINE);
				}
			}, 100);
			
			// The handle has to exist before the table creation below and before any SQL helper
			// calls Main.mysql.prepare. The SWStats table is created only when Settings.stats is
			// on.
			mysql = new AsyncMySQL(instance, host, port, user, password, database);
			mysql.update("CREATE TABLE IF NOT EXISTS SWKits(UUID varchar(64), KITS varchar(10000), LASTKIT varchar(10000))");
			if(Settings.stats) {
				mysql.update("CREATE TABLE IF NOT EXISTS SWStats(UUID varchar(100), KILLS int, DEATHS int, WINNS int, GAMES int)");
			}
			mysql.update("CREATE TABLE IF NOT EXISTS SWMaps(MAP varchar(100), GESAMMT int, VOTES int, PLAYERS varchar(10000), FREI varchar(100))");
			mysql.update("CREATE TABLE IF NOT EXISTS Coins(UUID varchar(100), COINS int)");
			// Must run before setupGameAPI, the MOTD, world creation, MapReset and the border
			// setup, which all read map or the counts it sets.
			getRandomMap();
			Kits.register();
			GameAPI.setupGameAPI(map, maxplayers, DeathListener.spectator, Locations.getLocation("lobby", "locations"));
			// Example: a map Ice with 8 islands of 2 gives the MOTD "Ice 8*2".
			GameAPI.setMotd(map +" " + inseln + "*" + teams);
			// Loads or creates the map world with the clean generator; the later
			// Bukkit.getWorld(map) for the border depends on this.
			Bukkit.createWorld(WorldCreator.name(map).generator(getCleanWorld()));
			startCount();
			Teams.registerTeams();
			MapReset.saveWorld(map);
			// Clears rain and thunder and removes every entity except players and villagers in
			// each world loaded so far. The spawn world is created afterwards, so it is included
			// only if it was already loaded.
			for(World worlds : Bukkit.getWorlds()) {
				if(worlds.hasStorm()) {
					worlds.setStorm(false);
				}
				if(worlds.isThundering()) {
					worlds.setThundering(false);
				}
				for(Entity en : worlds.getEntities()) {
					
					if(!(en instanceof Player)) {
						if(!(en instanceof Villager)) {
							en.remove();
						}
					}
				}
				
			}
			Claims.loadDefauls();
			Bukkit.createWorld(new WorldCreator(Settings.cfg.getString("settings.spawnworld")));
			Kits.registerKits();
			Bukkit.getMessenger().registerOutgoingPluginChannel(instance, "BungeeCord");
			SetTopCMD.setPos();
			// The border is centred on the location stored under map.<map>.border, for example
			// map.Ice.border. It is 300 blocks wide, deals damage amount 1 per block beyond its
			// buffer, and uses a warning distance of 10 blocks and a warning time of 20 seconds.
			WorldBorder border = Bukkit.getWorld(map).getWorldBorder();
			String file = "map." + map + ".border";
			border.setCenter(Locations.getLocation(file, "locations"));
			border.setSize(300);
			border.setDamageAmount(1);
			border.setWarningDistance(10);
			border.setWarningTime(20);
		} else {
			Bukkit.broadcastMessage("§9Skywars > §4Please insert your License Code into your Settings.yml!");
		}
	}
	
	@Override
	public void onDisable() {
		Settings.onDisable();
	}

	/**
	 * Schedules an async repeating task that first runs after 1200 ticks and then every 3600
	 * ticks, which is 1 and 3 minutes at 20 ticks per second.
	 */
	public static void startCount() {
		count = Bukkit.getScheduler().scheduleAsyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				// Only while fewer players than start are online, so need is at least 1.
				if(Bukkit.getOnlinePlayers().size() > 0 && Bukkit.getOnlinePlayers().size() < start) {
					// Example: with start 4 and 1 player online, the broadcast says 3 more are
					// needed.
					int need = start - Bukkit.getOnlinePlayers().size();
					Bukkit.broadcastMessage(Messages.getMessage("lobby.start.waiting", need + ""));
				}
			}
		}, 1200, 3600);
	}

	/**
	 * Returns the instance stored at the start of onEnable, so it is null before that.
	 */
	public static Main getInstance() {
		return instance;
	}
	
	
	
}
