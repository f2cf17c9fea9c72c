// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

public final class Color {

	public static final Color WHITE = new Color(0xFFFFFF);
	public static final Color GREEN = new Color(0x008000);

	private final int rgb;

	private Color(int rgb) { this.rgb = rgb; }
	public int asRGB() { return rgb; }
	@Override public boolean equals(Object o) { return o instanceof Color && ((Color) o).rgb == rgb; }
	@Override public int hashCode() { return rgb; }
}
