// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.inventory;

/** What a player has open; the top inventory is null when nothing is open. */
public class InventoryView {

	private final Inventory top;

	public InventoryView(Inventory top) { this.top = top; }
	public Inventory getTopInventory() { return top; }
}
