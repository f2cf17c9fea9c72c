// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/** A click that takes the result (slot 0) out of a crafting inventory. */
public class CraftItemEvent extends InventoryClickEvent {

	public CraftItemEvent(Player who, Inventory crafting) { super(who, crafting, 0); }
}
