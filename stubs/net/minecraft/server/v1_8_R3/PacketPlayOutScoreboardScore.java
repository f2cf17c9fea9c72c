// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardScore implements Packet<Object> {

	public final String playerName, objective;
	public final int score;

	public PacketPlayOutScoreboardScore(ScoreboardScore score) {
		playerName = score.getPlayerName();
		objective = score.getObjective().getName();
		this.score = score.getScore();
	}
}
