package de.pelrania.skywars.listener;

import de.pelrania.skywars.kits.KitType;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class JoinListener implements Listener {

	public static int h = 60;
	public static int count;
	public static HashMap<Player, KitType> lastkit = new HashMap<>();
	public static ArrayList<Player> joined = new ArrayList<>();

	public static void startGame() {
	}
}
