// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

/** Mode 0 creates the objective, 1 removes it; name and title are taken when it is made. */
public class PacketPlayOutScoreboardObjective implements Packet<Object> {

	public final String name, displayName;
	public final int mode;

	public PacketPlayOutScoreboardObjective(ScoreboardObjective objective, int mode) {
		name = objective.getName();
		displayName = objective.getDisplayName();
		this.mode = mode;
	}
}
