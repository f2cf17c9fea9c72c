// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a raw slot of the view the player has open: the open inventory's slots first, then the
 * player's own 27 storage slots (slot 9 on) and the hotbar (slot 0 on).
 */
public class InventoryClickEvent extends Event {

	private final Player who;
	private final Inventory inventory;
	private final int rawSlot, slot;

	public InventoryClickEvent(Player who, Inventory inventory, int rawSlot) {
		this.who = who; this.inventory = inventory; this.rawSlot = rawSlot;
		int own = rawSlot - inventory.getSize();
		slot = own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
	}

	public Player getWhoClicked() { return who; }
	public Inventory getInventory() { return inventory; }
	public int getRawSlot() { return rawSlot; }
	public int getSlot() { return slot; }
	public ItemStack getCurrentItem() { return (rawSlot < inventory.getSize() ? inventory : who.getInventory()).getItem(slot); }
}
