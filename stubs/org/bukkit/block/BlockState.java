// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.block;

/** A copy of a block's state; update() writes it back. */
public class BlockState {

	protected final Block block;

	BlockState(Block block) { this.block = block; }
	public Block getBlock() { return block; }
	public boolean update() { return true; }
}
