// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit;

public class WorldBorder {

	private Location center;
	private double size = 6.0E7, damageAmount;
	private int warningDistance, warningTime;

	public Location getCenter() { return center; }
	public void setCenter(Location center) { this.center = center; }
	public double getSize() { return size; }
	public void setSize(double size) { this.size = size; }
	public void setDamageAmount(double damage) { this.damageAmount = damage; }
	public void setWarningDistance(int distance) { this.warningDistance = distance; }
	public void setWarningTime(int seconds) { this.warningTime = seconds; }
}
