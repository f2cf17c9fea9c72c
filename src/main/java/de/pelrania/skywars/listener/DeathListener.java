package de.pelrania.skywars.listener;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class DeathListener implements Listener {

	public static ArrayList<Player> spectator = new ArrayList<>();
	public static int kill;
	public static int wincoins;
}
