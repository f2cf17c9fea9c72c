// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

/** Makes a world's chunks: 16x16x128 block ids, x then z then y. */
public abstract class ChunkGenerator {

	public abstract byte[] generate(World world, Random random, int x, int z);
}
