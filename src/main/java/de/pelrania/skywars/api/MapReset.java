package de.pelrania.skywars.api;

import de.pelrania.skywars.main.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;

/**
 * The first save copies a map's world folder to plugins/Skywars/<map>; a reset puts that copy back
 * in place of the world and loads it again. Deleting the copy lets the next save take a new one.
 */
public class MapReset {

	private static File save(String map) {
		return new File("plugins/Skywars", map);
	}

	public static boolean worldSaved(String map) {
		return save(map).isDirectory();
	}

	public static void saveWorld(String map) {
		if (!worldSaved(map)) {
			copy(new File(map), save(map));
		}
	}

	public static void resetWorld(World world) {
		String map = world.getName();
		if (!worldSaved(map)) {
			return;
		}
		Bukkit.unloadWorld(world, false);
		delete(new File(map));
		copy(save(map), new File(map));
		Bukkit.createWorld(WorldCreator.name(map).generator(Main.getCleanWorld()));
	}

	public static void deleteWorldSave(String map) {
		delete(save(map));
	}

	private static void copy(File from, File to) {
		to.mkdirs();
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				copy(f, new File(to, f.getName()));
			} else {
				try {
					Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				delete(c);
			}
		}
		f.delete();
	}
}
