// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/** Keeps copies of the stacks put in; getItem gives the stack it holds, as the server's mirror does. */
public class Inventory {

	private final InventoryHolder holder;
	private final InventoryType type;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, int size, String title, InventoryType type) {
		this.holder = holder; this.title = title; this.type = type;
		items = new ItemStack[size];
	}

	public InventoryHolder getHolder() { return holder; }
	public InventoryType getType() { return type; }
	public String getName() { return title; }
	public String getTitle() { return title; }
	public int getSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item == null ? null : item.clone(); }
	public ItemStack[] getContents() { return items.clone(); }
	public void clear() { java.util.Arrays.fill(items, null); }

	/** Fills stacks of the same kind up to 64, then empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int amount = add[i].getAmount();
			for (int s = 0; s < items.length && amount > 0; s++) {
				if (items[s] == null) {
					items[s] = add[i].clone();
					items[s].setAmount(0);
				} else if (!items[s].isSimilar(add[i])) continue;
				int room = Math.min(amount, 64 - items[s].getAmount());
				items[s].setAmount(items[s].getAmount() + room);
				amount -= room;
			}
			if (amount > 0) {
				ItemStack rest = add[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	public boolean contains(Material material) {
		for (ItemStack i : items) if (i != null && i.getType() == material) return true;
		return false;
	}

	public boolean contains(ItemStack item) {
		for (ItemStack i : items) if (i != null && i.equals(item)) return true;
		return false;
	}

	public void remove(Material material) {
		for (int s = 0; s < items.length; s++) if (items[s] != null && items[s].getType() == material) items[s] = null;
	}
}
