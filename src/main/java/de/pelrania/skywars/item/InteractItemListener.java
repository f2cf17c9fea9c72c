package de.pelrania.skywars.item;

import org.bukkit.event.Listener;

public class InteractItemListener implements Listener {
}
