// Stand-in for the Minecraft server (net.minecraft.server 1.8.8): a plain replacement holding only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

/** Keeps every packet sent to the player. */
public class PlayerConnection {

	public final List<Packet<?>> sent = new ArrayList<>();

	public void sendPacket(Packet<?> packet) { sent.add(packet); }
}
