// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.block;

public class Skull extends BlockState {

	private String owner;

	Skull(Block block) {
		super(block);
		owner = block.owner;
	}

	public String getOwner() { return owner; }
	public boolean setOwner(String name) { owner = name; return true; }

	@Override
	public boolean update() {
		block.owner = owner;
		return true;
	}
}
