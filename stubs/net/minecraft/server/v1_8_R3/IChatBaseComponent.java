// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

public class IChatBaseComponent {

	public final String json;

	IChatBaseComponent(String json) { this.json = json; }

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) { return new IChatBaseComponent(json); }
	}
}
