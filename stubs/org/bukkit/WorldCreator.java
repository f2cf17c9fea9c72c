// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {

	private final String name;
	private ChunkGenerator generator;

	public WorldCreator(String name) { this.name = name; }
	public static WorldCreator name(String name) { return new WorldCreator(name); }
	public WorldCreator generator(ChunkGenerator generator) { this.generator = generator; return this; }
	public String name() { return name; }
	public ChunkGenerator generator() { return generator; }
}
