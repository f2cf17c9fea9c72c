// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {

	private String owner;

	public String getOwner() { return owner; }
	public boolean setOwner(String owner) { this.owner = owner; return true; }

	@Override
	public boolean equals(Object o) { return super.equals(o) && Objects.equals(owner, ((SkullMeta) o).owner); }

	@Override
	public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(owner); }
}
