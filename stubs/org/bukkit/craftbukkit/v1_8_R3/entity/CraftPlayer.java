// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/** The server's player; chat, death and respawn go through it as the server runs them. */
public class CraftPlayer extends Player {

	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String name, Location location) { super(name, offlineUUID(name), location); }

	/** The id an offline-mode server gives a name. */
	public static UUID offlineUUID(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public EntityPlayer getHandle() { return handle; }

	/** A line typed into chat: a command, or a message formatted and sent to its recipients. */
	public void chat(String msg) {
		if (msg.startsWith("/")) {
			Bukkit.getServer().dispatchCommand(this, msg.substring(1));
			return;
		}
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(true, this, msg, new HashSet<>(Bukkit.getOnlinePlayers()));
		Bukkit.getPluginManager().callEvent(e);
		if (e.isCancelled()) return;
		for (Player p : e.getRecipients()) p.sendMessage(String.format(e.getFormat(), getDisplayName(), e.getMessage()));
	}

	/** Health reached 0: the death event, its message, the drops. */
	public PlayerDeathEvent die(Player killer) {
		this.killer = killer;
		setHealth(0);
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack i : getInventory().getContents()) if (i != null) drops.add(i);
		PlayerDeathEvent e = new PlayerDeathEvent(this, drops, 0, getName() + " died");
		Bukkit.getPluginManager().callEvent(e);
		if (e.getDeathMessage() != null) Bukkit.broadcastMessage(e.getDeathMessage());
		getInventory().clear();
		return e;
	}

	public void respawn() {
		PlayerRespawnEvent e = new PlayerRespawnEvent(this, getWorld().getSpawnLocation());
		setHealth(getMaxHealth());
		Bukkit.getPluginManager().callEvent(e);
		teleport(e.getRespawnLocation());
	}
}
