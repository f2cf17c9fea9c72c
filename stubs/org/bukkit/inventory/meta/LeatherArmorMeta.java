// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

	private Color color;

	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }

	@Override
	public boolean equals(Object o) { return super.equals(o) && Objects.equals(color, ((LeatherArmorMeta) o).color); }

	@Override
	public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(color); }
}
