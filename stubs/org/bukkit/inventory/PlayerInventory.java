// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	private int heldItemSlot;

	public PlayerInventory() { super(null, 36, "container.inventory", InventoryType.PLAYER); }

	public int getHeldItemSlot() { return heldItemSlot; }
	public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
	public ItemStack getItemInHand() { return getItem(heldItemSlot); }
	public void setItemInHand(ItemStack item) { setItem(heldItemSlot, item); }
}
