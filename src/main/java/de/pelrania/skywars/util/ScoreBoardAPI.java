/*
 * Builds a sidebar scoreboard for one player using only packets. setBoard and setBoardLobby each
 * create a fresh NMS Scoreboard with one objective and fill it with text lines whose scores fix
 * their order. They then push remove, create, display and score packets through sendPacket to that
 * player's connection. getKills and getKit supply the per-player values, falling back to zero and
 * a configured message. Values are captured when the lines are built, so the board only changes
 * when one of the two methods is called again.
 */
package de.pelrania.skywars.util;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.kits.Kits;
import de.pelrania.skywars.main.Main;

import java.util.HashMap;

import net.minecraft.server.v1_8_R3.IScoreboardCriteria;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_8_R3.Scoreboard;
import net.minecraft.server.v1_8_R3.ScoreboardObjective;
import net.minecraft.server.v1_8_R3.ScoreboardScore;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ScoreBoardAPI {

	/**
	 * Kill count keyed by Player object; getKills treats a missing key as zero, so callers need
	 * not seed entries.
	 */
	public static HashMap<Player, Integer> kills = new HashMap<>();

	/**
	 * Returns 0 for a player with no entry in kills, so such a player's kills line shows 0 rather
	 * than failing on a null unbox.
	 */
	public static Integer getKills(Player p) {
		int i = 0;
		if(kills.containsKey(p)) {
			i = kills.get(p);}
		return i;
	}

	/**
	 * Uses the configured kit.nokit message when the player has no entry in Kits.kit; otherwise it
	 * uses the stored value's toString.
	 */
	public static String getKit(Player p) {
		String kit = Messages.getMessage("kit.nokit");
		if(Kits.kit.containsKey(p)) {
			kit = Kits.kit.get(p).toString();}
		return kit;
	}

	/**
	 * In-game board with thirteen lines: the player count from Main.ingame, this player's kills,
	 * the map and the kit, split by divider lines.
	 */
	public static void setBoard(Player p) {

		Scoreboard sb = new Scoreboard();
		// Both boards name their objective with the configured title, so the remove packet of
		// either one clears whichever of the two the client last received.
		ScoreboardObjective obj = sb.registerObjective(Messages.getMessage("scoreboard.title"), IScoreboardCriteria.b);
		// The create packet takes the display name when it is made.
		obj.setDisplayName("§6§lExampleServer.example");

		// Mode 0 creates the objective on the client; mode 1, used for the remove packet below,
		// deletes it.
		PacketPlayOutScoreboardObjective createpacket = new PacketPlayOutScoreboardObjective(obj, 0);
		// Display slot 1 is the sidebar.
		PacketPlayOutScoreboardDisplayObjective display = new PacketPlayOutScoreboardDisplayObjective(1, obj);
		

		// Each divider starts with a different prefix so its text differs from the other dividers;
		// lines are keyed by their text, and two equal texts would merge into one line.
		ScoreboardScore name = new ScoreboardScore(sb, obj, "§1§8§m-------------");
		ScoreboardScore name1 = new ScoreboardScore(sb, obj, Messages.getMessage("scoreboard.player"));
		ScoreboardScore name2 = new ScoreboardScore(sb, obj, "§8» §b" + Main.ingame.size());
		ScoreboardScore name3 = new ScoreboardScore(sb, obj, "§2§8§m-------------");
		ScoreboardScore name4 = new ScoreboardScore(sb, obj, "§eKills§8:");
		ScoreboardScore name5 = new ScoreboardScore(sb, obj, "§8» §b" + getKills(p));
		ScoreboardScore name6 = new ScoreboardScore(sb, obj, "§3§8§m-------------");
		ScoreboardScore name7 = new ScoreboardScore(sb, obj, "§eMap§8:");
		ScoreboardScore name8 = new ScoreboardScore(sb, obj, "§8» §b" + Main.map);
		ScoreboardScore name9 = new ScoreboardScore(sb, obj, "§4§8§m-------------");
		ScoreboardScore name10 = new ScoreboardScore(sb, obj, "§eKit§8:");
		ScoreboardScore name11 = new ScoreboardScore(sb, obj, "§8» §b" + getKit(p));
		ScoreboardScore v = new ScoreboardScore(sb, obj, "§5§8§m-------------");


		// Higher scores are listed higher in the sidebar, so 12 down to 0 shows the lines in the
		// order they were built.
		name.setScore(12);
		name1.setScore(11);
		name2.setScore(10);
		name3.setScore(9);
		name4.setScore(8);
		name5.setScore(7);
		name6.setScore(6);
		name7.setScore(5);
		name8.setScore(4);
		name9.setScore(3);
		name10.setScore(2);
		name11.setScore(1);
		v.setScore(0);

		// Sent first so that a board from an earlier call, with the same objective name, is gone
		// before the new one is created.
		PacketPlayOutScoreboardObjective removePacket = new PacketPlayOutScoreboardObjective(obj, 1);
		// Each score packet copies the line text, objective name and score when it is built, so
		// setScore must run before these lines.
		PacketPlayOutScoreboardScore scorePacket1 = new PacketPlayOutScoreboardScore(name);
		PacketPlayOutScoreboardScore scorePacket2 = new PacketPlayOutScoreboardScore(name1);
		PacketPlayOutScoreboardScore scorePacket3 = new PacketPlayOutScoreboardScore(name2);
		PacketPlayOutScoreboardScore scorePacket4 = new PacketPlayOutScoreboardScore(name3);
		PacketPlayOutScoreboardScore scorePacket5 = new PacketPlayOutScoreboardScore(name4);
		PacketPlayOutScoreboardScore scorePacket6 = new PacketPlayOutScoreboardScore(name5);
		PacketPlayOutScoreboardScore scorePacket7 = new PacketPlayOutScoreboardScore(name6);
		PacketPlayOutScoreboardScore scorePacket8 = new PacketPlayOutScoreboardScore(name7);
		PacketPlayOutScoreboardScore scorePacket9 = new PacketPlayOutScoreboardScore(name8);
		PacketPlayOutScoreboardScore scorePacket10 = new PacketPlayOutScoreboardScore(name9);
		PacketPlayOutScoreboardScore scorePacket11 = new PacketPlayOutScoreboardScore(name10);
		PacketPlayOutScoreboardScore scorePacket12 = new PacketPlayOutScoreboardScore(name11);
		PacketPlayOutScoreboardScore scorePacket13 = new PacketPlayOutScoreboardScore(v);

		// The objective must exist on the client before its scores arrive, so the order is remove,
		// create, display, then the thirteen scores: sixteen packets in all.
		sendPacket(p, removePacket);
		sendPacket(p, createpacket);
		sendPacket(p, display);
		sendPacket(p, scorePacket1);
		sendPacket(p, scorePacket2);
		sendPacket(p, scorePacket3);
		sendPacket(p, scorePacket4);
		sendPacket(p, scorePacket5);
		sendPacket(p, scorePacket6);
		sendPacket(p, scorePacket7);
		sendPacket(p, scorePacket8);
		sendPacket(p, scorePacket9);
		sendPacket(p, scorePacket10);
		sendPacket(p, scorePacket11);
		sendPacket(p, scorePacket12);
		sendPacket(p, scorePacket13);

	}
	
	/**
	 * Lobby variant with the same title and layout. The player line counts all online players and
	 * the kills lines (scores 8 to 6) are left out, so the shared lines keep the same scores as on
	 * the in-game board.
	 */
	public static void setBoardLobby(Player p) {

		Scoreboard sb = new Scoreboard();
		ScoreboardObjective obj = sb.registerObjective(Messages.getMessage("scoreboard.title"), IScoreboardCriteria.b);

		PacketPlayOutScoreboardObjective createpacket = new PacketPlayOutScoreboardObjective(obj, 0);
		PacketPlayOutScoreboardDisplayObjective display = new PacketPlayOutScoreboardDisplayObjective(1, obj);
		
		obj.setDisplayName(Messages.getMessage("scoreboard.title"));

		ScoreboardScore name = new ScoreboardScore(sb, obj, "§1§8§m-------------");
		ScoreboardScore name1 = new ScoreboardScore(sb, obj, Messages.getMessage("scoreboard.player"));
		ScoreboardScore name2 = new ScoreboardScore(sb, obj, "§8» §b" + Bukkit.getOnlinePlayers().size());
		ScoreboardScore name3 = new ScoreboardScore(sb, obj, "§2§8§m-------------");
		ScoreboardScore name7 = new ScoreboardScore(sb, obj, "§eMap§8:");
		ScoreboardScore name8 = new ScoreboardScore(sb, obj, "§8» §b" + Main.map);
		ScoreboardScore name9 = new ScoreboardScore(sb, obj, "§4§8§m-------------");
		ScoreboardScore name10 = new ScoreboardScore(sb, obj, "§eKit§8:");
		ScoreboardScore name11 = new ScoreboardScore(sb, obj, "§8» §b" + getKit(p));
		ScoreboardScore v = new ScoreboardScore(sb, obj, "§5§8§m-------------");


		name.setScore(12);
		name1.setScore(11);
		name2.setScore(10);
		name3.setScore(9);
		name7.setScore(5);
		name8.setScore(4);
		name9.setScore(3);
		name10.setScore(2);
		name11.setScore(1);
		v.setScore(0);

		// Same remove, create, display, scores sequence as setBoard, thirteen packets here.
		PacketPlayOutScoreboardObjective removePacket = new PacketPlayOutScoreboardObjective(obj, 1);
		PacketPlayOutScoreboardScore scorePacket1 = new PacketPlayOutScoreboardScore(name);
		PacketPlayOutScoreboardScore scorePacket2 = new PacketPlayOutScoreboardScore(name1);
		PacketPlayOutScoreboardScore scorePacket3 = new PacketPlayOutScoreboardScore(name2);
		PacketPlayOutScoreboardScore scorePacket4 = new PacketPlayOutScoreboardScore(name3);
		PacketPlayOutScoreboardScore scorePacket8 = new PacketPlayOutScoreboardScore(name7);
		PacketPlayOutScoreboardScore scorePacket9 = new PacketPlayOutScoreboardScore(name8);
		PacketPlayOutScoreboardScore scorePacket10 = new PacketPlayOutScoreboardScore(name9);
		PacketPlayOutScoreboardScore scorePacket11 = new PacketPlayOutScoreboardScore(name10);
		PacketPlayOutScoreboardScore scorePacket12 = new PacketPlayOutScoreboardScore(name11);
		PacketPlayOutScoreboardScore scorePacket13 = new PacketPlayOutScoreboardScore(v);

		sendPacket(p, removePacket);
		sendPacket(p, createpacket);
		sendPacket(p, display);
		sendPacket(p, scorePacket1);
		sendPacket(p, scorePacket2);
		sendPacket(p, scorePacket3);
		sendPacket(p, scorePacket4);
		sendPacket(p, scorePacket8);
		sendPacket(p, scorePacket9);
		sendPacket(p, scorePacket10);
		sendPacket(p, scorePacket11);
		sendPacket(p, scorePacket12);
		sendPacket(p, scorePacket13);

	}

	
	
	/**
	 * Writes straight to the player's NMS connection, so only this client sees the board and
	 * nothing is registered on the server side; the cast throws ClassCastException for a Player
	 * that is not a CraftPlayer.
	 */
	public static void sendPacket(Player p, Packet<?> packet) {

		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);

	}

}
