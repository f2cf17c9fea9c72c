package de.pelrania.skywars.listener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;

public class Listeners implements Listener {

	public static List<String> sprüche = new ArrayList<>();
}
