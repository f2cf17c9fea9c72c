/*
 * Sends three title packets in order: first the fade-in, stay and fade-out times, then the title,
 * then the subtitle.
 */
package de.pelrania.skywars.util;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.entity.Player;

/**
 * Shows a title and subtitle on the player's screen; the times are in ticks.
 */
public class Title {

	public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		ScoreBoardAPI.sendPacket(p, new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		// Each text is wrapped into a JSON chat component of the form {"text": ...} before it is
		// sent.
		ScoreBoardAPI.sendPacket(p, new PacketPlayOutTitle(EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + title + "\"}")));
		ScoreBoardAPI.sendPacket(p, new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + subtitle + "\"}")));
	}
}
