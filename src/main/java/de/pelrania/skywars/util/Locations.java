/*
 * Saves, reads and deletes Bukkit locations in YAML files under plugins/Skywars, named by the
 * datei argument plus ".yml". Each location is a section keyed by name holding the world name, x,
 * y, z, yaw and pitch. Every call loads the file afresh from disk, and the writing methods save it
 * straight away. A failed save only prints its stack trace.
 */
package de.pelrania.skywars.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Locations {
	
	public static void setLocation(Location loc,String name,String datei) {
		
		File file = new File("plugins/Skywars", datei+".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String prefix = name+".";
		
		cfg.set(prefix+"world", loc.getWorld().getName());
		cfg.set(prefix+"x", loc.getX());
		cfg.set(prefix+"y", loc.getY());
		cfg.set(prefix+"z", loc.getZ());
		cfg.set(prefix+"yaw", loc.getYaw());
		cfg.set(prefix+"pitch", loc.getPitch());
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static Location getLocation(String name,String datei) {
		
		File file = new File("plugins/Skywars", datei+".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// When this lookup yields null, the method reports to the console and returns null, so
		// callers must handle a missing location.
		if(cfg.get(name+".") == null) {
			Bukkit.getConsoleSender().sendMessage("There is an error by loading location "+name+" by file: "+datei);
			return null;
		}
		
		String prefix = name+".";
		
		// Bukkit.getWorld returns null for a world that isn't loaded, and the Location is then
		// built with a null world.
		World w = Bukkit.getWorld(cfg.getString(prefix+"world"));
		double x = cfg.getDouble(prefix+"x");
		double y = cfg.getDouble(prefix+"y");
		double z = cfg.getDouble(prefix+"z");
		double yaw = cfg.getDouble(prefix+"yaw");
		double pitch = cfg.getDouble(prefix+"pitch");
		
		// Yaw and pitch come back as doubles and are narrowed to float, the type the Location
		// constructor takes.
		return new Location(w, x, y, z, (float)yaw, (float)pitch);
		
	}
	
	public static void removeLocation(String name,String datei) {
		
		File file = new File("plugins/Skywars", datei+".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String prefix = name+".";
		
		cfg.set(prefix+"world", null);
		cfg.set(prefix+"x", null);
		cfg.set(prefix+"y", null);
		cfg.set(prefix+"z", null);
		cfg.set(prefix+"yaw", null);
		cfg.set(prefix+"pitch", null);
		// Setting the name itself to null removes the whole section.
		cfg.set(name, null);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
