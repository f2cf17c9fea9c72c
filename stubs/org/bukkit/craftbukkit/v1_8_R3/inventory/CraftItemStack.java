// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

/** A Bukkit stack over a server stack, which keeps the raw tag. */
public class CraftItemStack extends ItemStack {

	private net.minecraft.server.v1_8_R3.ItemStack handle;

	private CraftItemStack(net.minecraft.server.v1_8_R3.ItemStack handle) {
		super(handle.item.getType(), handle.item.getAmount(), handle.item.getDurability());
		setItemMeta(handle.item.getItemMeta());
		this.handle = handle;
	}

	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
		net.minecraft.server.v1_8_R3.ItemStack s = new net.minecraft.server.v1_8_R3.ItemStack(item.clone());
		if (item instanceof CraftItemStack) s.setTag(((CraftItemStack) item).handle.getTag());
		return s;
	}

	public static CraftItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack item) { return new CraftItemStack(item); }

	public net.minecraft.server.v1_8_R3.ItemStack getHandle() { return handle; }
}
