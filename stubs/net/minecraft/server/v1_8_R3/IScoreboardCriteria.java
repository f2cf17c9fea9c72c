// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

public class IScoreboardCriteria {

	/** The dummy criteria. */
	public static final IScoreboardCriteria b = new IScoreboardCriteria();
}
