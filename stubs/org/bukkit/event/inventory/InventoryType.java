// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27), HOPPER(5), WORKBENCH(10), PLAYER(36);

	private final int size;

	InventoryType(int size) { this.size = size; }
	public int getDefaultSize() { return size; }
}
