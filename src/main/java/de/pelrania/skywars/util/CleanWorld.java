package de.pelrania.skywars.util;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates empty chunks: a void world that holds only the islands built into it.
 */
public class CleanWorld extends ChunkGenerator {

	@Override
	public byte[] generate(World world, Random random, int x, int z) {
		return new byte[16 * 16 * 128];
	}
}
