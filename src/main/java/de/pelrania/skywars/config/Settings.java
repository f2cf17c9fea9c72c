/*
 * Loads settings.yml, fills in any missing keys with defaults and copies the values into static
 * fields that other classes read: database credentials in Main, coin rewards in DeathListener, and
 * per-kit enabled flags and prices. loadDefaultSettings is the entry point. It saves the merged
 * file, then asks a remote server whether the configured license is valid, and asks for the newest
 * version only when it is. After that it reads every value. The remote checks send pipe-separated
 * commands through ServerConnector and poll its answer.
 */
package de.pelrania.skywars.config;

import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.listener.DeathListener;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.util.ServerConnector;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {


	/**
	 * These defaults hold only until loadDefaultSettings overwrites them from the file.
	 */
	public static boolean stats = true;
	public static boolean mapranking = true;
	public static String lobbyserver = "lobby";
	
	/**
	 * Filled for every KitType constant by loadDefaultSettings; kits holds the enabled flag and
	 * kprices the price.
	 */
	public static HashMap<KitType, Boolean> kits  = new HashMap<>();
	public static HashMap<KitType, Integer> kprices  = new HashMap<>();
	
	
	public static File file = new File("plugins/Skywars", "settings.yml");
	/**
	 * Loaded once when the class initialises; a missing file yields an empty configuration that
	 * the defaults then populate.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void loadDefaultSettings(){
		
		// With copyDefaults on, the save below writes every default key not already present into
		// the file, while values already set there are kept.
		cfg.options().copyDefaults(true);
		
		
		cfg.addDefault("license", "Please insert your License Code here!");
		
		cfg.addDefault("mysql.host", "localhost");
		cfg.addDefault("mysql.port", 3306);
		cfg.addDefault("mysql.user", "username");
		cfg.addDefault("mysql.password", "password");
		cfg.addDefault("mysql.database", "database");
		
		cfg.addDefault("settings.stats", true);
		cfg.addDefault("settings.mapranking", true);
		cfg.addDefault("settings.killcoins", 100);
		cfg.addDefault("settings.wincoins", 500);
		cfg.addDefault("settings.spawnworld", "spawn");
		cfg.addDefault("settings.lobbyserver", "lobby");
		
		
		
		cfg.addDefault("kits.SCHMIED.enabled", true);
		cfg.addDefault("kits.SCHNEEMANN.enabled", true);
		cfg.addDefault("kits.SPRENGMEISTER.enabled", true);
		cfg.addDefault("kits.SAMURAI.enabled", true);
		cfg.addDefault("kits.ANGSTHASE.enabled", true);
		cfg.addDefault("kits.MLG.enabled", true);
		cfg.addDefault("kits.TRUMP.enabled", true);
		cfg.addDefault("kits.SCHLEIM.enabled", true);
		cfg.addDefault("kits.VAMPIR.enabled", true);
		cfg.addDefault("kits.BARBAR.enabled", true);
		cfg.addDefault("kits.ENDERMAN.enabled", true);
		cfg.addDefault("kits.WAFFENMEISTER.enabled", true);
		cfg.addDefault("kits.ENTERHAKEN.enabled", true);
		cfg.addDefault("kits.ARZT.enabled", true);
		
		cfg.addDefault("kits.SCHMIED.price", 0);
		cfg.addDefault("kits.SCHNEEMANN.price", 15000);
		cfg.addDefault("kits.SPRENGMEISTER.price", 20000);
		cfg.addDefault("kits.SAMURAI.price", 20000);
		cfg.addDefault("kits.ANGSTHASE.price", 20000);
		cfg.addDefault("kits.MLG.price", 20000);
		cfg.addDefault("kits.TRUMP.price", 25000);
		cfg.addDefault("kits.SCHLEIM.price", 20000);
		cfg.addDefault("kits.VAMPIR.price", 20000);
		cfg.addDefault("kits.BARBAR.price", 20000);
		cfg.addDefault("kits.ENDERMAN.price", 25000);
		cfg.addDefault("kits.WAFFENMEISTER.price", 17000);
		cfg.addDefault("kits.ENTERHAKEN.price", 25000);
		cfg.addDefault("kits.ARZT.price", 30000);
		
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The license check runs first because the version check depends on Main.license.
		checkLicense();
		if(Main.license){
			checkVersion();
		}
		
		Main.host = cfg.getString("mysql.host");
		Main.port = cfg.getInt("mysql.port");
		Main.user = cfg.getString("mysql.user");
		Main.password = cfg.getString("mysql.password");
		Main.database = cfg.getString("mysql.database");
		
		stats = cfg.getBoolean("settings.stats");
		mapranking = cfg.getBoolean("settings.mapranking");
		
		// Every KitType constant is read, including ones with no default above; a kit with no
		// entry, such as RITTER, reads as disabled with price 0.
		for(KitType kt : KitType.values()){
			kits.put(kt, cfg.getBoolean("kits." + kt.name()+".enabled"));
			kprices.put(kt, cfg.getInt("kits." + kt.name()+".price"));
		}
		
		DeathListener.kill = cfg.getInt("settings.killcoins");
		DeathListener.wincoins = cfg.getInt("settings.wincoins");
		lobbyserver = cfg.getString("settings.lobbyserver");
	}
	/**
	 * An absent key reads as false.
	 */
	public static boolean getSetting(String setting){
		if (!cfg.contains(setting))
			return false;
		return cfg.getBoolean(setting);
	}

	/**
	 * An absent key yields 10, while a stored 0 yields 0.
	 */
	public static int getSettingInt(String setting) {
		if (!cfg.contains(setting))
			return 10;
		return cfg.getInt(setting);
	}
	public  static void checkVersion(){
		 ServerConnector sc = new ServerConnector("http://license.example/plugins/Skywars/Skywars_License.php");
		sc.send("version|info");
		// wait until the server has answered; "none" means no answer came
		while(true){
			if(sc.getAnswer(false).equalsIgnoreCase("none")){
				return;
			}
			if(!sc.getAnswer(false).equalsIgnoreCase("")){
				break;
			}
		}
		// Any answer other than empty or none is taken as the latest version string; for example,
		// 1.2 against a local 1.3 prints the notice.
		String iv = sc.getAnswer(false);
		String cv = Main.getInstance().getDescription().getVersion();
		if(!iv.equalsIgnoreCase(cv)){
			Bukkit.getConsoleSender().sendMessage("§4Skywars:  Your Version is not up to date, a new Version is available!!! (New Version: " + iv  +") Your Version (" + cv + ")");
		}
	}
	/**
	 * Sends the configured license key and this server's public IP, then sets Main.license from
	 * the reply: true sets it, while false, a reply containing used, or anything else clears it
	 * and logs a message.
	 */
	public static void checkLicense(){
	    ServerConnector sc = new ServerConnector("http://license.example/plugins/Skywars/Skywars_License.php");
		sc.send("license|check|" + cfg.getString("license") + "|" + getServerIP());
		// wait until the server has answered
		while(true){
			if(!sc.getAnswer(false).equalsIgnoreCase("")){
				break;
			}
			if(sc.getAnswer(false).equalsIgnoreCase("none")){
				Main.license =true;
				return;
			}
		}
		String s = sc.getAnswer(false);
		if(s.equalsIgnoreCase("false")){
			Bukkit.getConsoleSender().sendMessage("§cSkywars License is incorrect!");
			Main.license = false;
		}else if(s.equalsIgnoreCase("true")){
			Bukkit.getConsoleSender().sendMessage("§aSkywars License is correct!");
			Main.license = true;
		}else if(s.contains("used")){
			System.out.println("Skywars License is already in use on another Server, please remove the plugin from the another Server or Contact the Developer ExampleAuthor for help (Instagram: example_account)");
			Main.license = false;
		}else{
			System.out.println("There is an error, please contact the Developer ExampleAuthor for more Information (Instagram: example_account)");
			Main.license = false;
		}
	}
	/**
	 * Tells the remote server that this server releases the license; the reply is not awaited.
	 */
	public static void onDisable(){
		 ServerConnector sc = new ServerConnector("http://license.example/plugins/Skywars/Skywars_License.php");
		sc.send("license|close|" + cfg.getString("license"));
	}
	/**
	 * Returns the first line sent back by an external IP-echo service, which is this machine's
	 * public address, or null if the connection could not be opened.
	 */
	public static String getServerIP(){
		URL whatismyip = null;
		try {
			whatismyip = new URL("http://checkip.amazonaws.com");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(
			                whatismyip.openStream()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (in == null) {
			return null;
		}

		String machineIP = null;
		try {
			machineIP = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return machineIP;
	}
}
