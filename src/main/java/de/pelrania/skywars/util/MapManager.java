/*
 * Keeps the map registry in maps.yml: a "maps" list of names plus a "map.<name>" section with
 * size, teams and author. The file is loaded once into the static cfg, so reads use that in-memory
 * copy and each change is saved at once. Edits made to the file on disk while the server runs are
 * therefore not seen. Enabled maps are the listed ones that LikeSQL.isFreeMap accepts. Villager
 * points are counted per map in villager.yml under "vnumber.<map>", and their locations are stored
 * through Locations in locations.yml under "map.<map>.villager.<n>".
 */
package de.pelrania.skywars.util;

import de.pelrania.skywars.mysql.LikeSQL;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MapManager {
	
	/**
	 * Both fields are set when the class loads and shared by every method here.
	 */
	public static File file = new File("plugins/Skywars", "maps.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static boolean createMap(String map,Integer size,Integer teams,String author) {
		
		if(cfg.getStringList("maps") == null) {
			cfg.set("maps", new ArrayList<>());
			try {
				cfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		List<String> maps = cfg.getStringList("maps");
		
		// A name already in the list makes this return false without touching its existing
		// section.
		if(maps.contains(map))
			return false;
		
		// The section is written and saved before the name joins the list, and the list is saved
		// in a second write.
		cfg.set("map."+map+".size", size);
		cfg.set("map."+map+".teams", teams);
		cfg.set("map."+map+".author", author);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		maps.add(map);
		cfg.set("maps", maps);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
		
	}
	
	public static boolean containsMap(String map) {
		
		if(cfg.getStringList("maps") == null) {
			cfg.set("maps", new ArrayList<>());
			try {
				cfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		List<String> maps = cfg.getStringList("maps");
		
		if(maps.contains(map)) {
			return true;
		}else {
			return false;
		}
		
	}
	
/**
 * This builds the whole enabled list, with one LikeSQL lookup per map, on every call.
 */
public static boolean containsMapEnabled(String map) {
		
		if(cfg.getStringList("maps") == null) {
			cfg.set("maps", new ArrayList<>());
			try {
				cfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		List<String> maps = getMapsEnabled();
		
		if(maps.contains(map)) {
			return true;
		}else {
			return false;
		}
		
	}

	
	public static Integer getMapsize(String name) {
		
		// These getters read the section only for listed maps; others give 0, or an empty string
		// for the author.
		if(containsMap(name))
		return cfg.getInt("map."+name+".size");
		
		return 0;
		
	}
	
	public static Integer getTeamSize(String name) {
		
		if(containsMap(name))
		return cfg.getInt("map."+name+".teams");
		
		return 0;
		
	}
	
	public static String getAuthor(String name) {
		
		if(containsMap(name))
		return cfg.getString("map."+name+".author");
		
		return "";
		
	}
	
	/**
	 * The per-map counter starts at 0 if absent and is raised before use, so the first villager
	 * gets number 1; with a stored count of 2, the new point is saved as map.<map>.villager.3 and
	 * 3 is returned. The counter is not lowered anywhere here.
	 */
	public static Integer addVillager(String map,Location loc) {
		
		File vfile = new File("plugins/Skywars", "villager.yml");
		FileConfiguration vil = YamlConfiguration.loadConfiguration(vfile);
		
		if(vil.get("vnumber."+map) == null) {
			
			vil.set("vnumber."+map, 0);
			
			try {
				vil.save(vfile);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		int number = vil.getInt("vnumber."+map);
		
		number++;
		
		vil.set("vnumber."+map, number);
		
		try {
			vil.save(vfile);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		
		String file = "map."+map+".villager."+number;
		
		Locations.setLocation(loc, file, "locations");
		
		return number;
		
	}
	
	/**
	 * Returns the counter, which is the highest villager number handed out, and stores a 0 entry
	 * first if the map has none.
	 */
	public static Integer getVillagerSize(String map) {
		
		File vfile = new File("plugins/Skywars", "villager.yml");
		FileConfiguration vil = YamlConfiguration.loadConfiguration(vfile);
		
		if(vil.get("vnumber."+map) == null) {
			
			vil.set("vnumber."+map, 0);
			
			try {
				vil.save(vfile);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		int number = vil.getInt("vnumber."+map);
		
		return number;
		
		
	}
	
public static List<String> getMapsEnabled() {
		
	if(cfg.getStringList("maps") == null) {
			cfg.set("maps", new ArrayList<>());
			try {
				cfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		List<String> maps = cfg.getStringList("maps");
		List<String> enabled = new ArrayList<>();
		
		// Order follows the "maps" list, with one isFreeMap call per map.
		for(String mapName : maps) {
			if(LikeSQL.isFreeMap(mapName)) {
				enabled.add(mapName);
			}
		}
		
		return enabled;
	
	}
	
	public static List<String> getMaps() {
		
		if(cfg.getStringList("maps") == null) {
			cfg.set("maps", new ArrayList<>());
			try {
				cfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		return cfg.getStringList("maps");

	}

}
