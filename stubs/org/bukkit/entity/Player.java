// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plain replacement holding only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player keeps what reaches it: messages, plugin messages, its inventory and its state. */
public class Player extends Entity implements CommandSender {

	private final String name;
	private String displayName, listName;
	private boolean op, allowFlight, flying;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20, level, fireTicks;
	private float exp;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private Location compassTarget;
	protected Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final Set<Player> hidden = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	public final List<byte[]> pluginMessages = new ArrayList<>();

	protected Player(String name, UUID uuid, Location location) {
		super(location, uuid);
		this.name = name;
		this.displayName = name;
		this.listName = name;
	}

	public String getName() { return name; }
	public String getDisplayName() { return displayName; }
	public String getPlayerListName() { return listName; }
	public void setPlayerListName(String name) { listName = name; }
	public Server getServer() { return Bukkit.getServer(); }
	public void sendMessage(String message) { messages.add(message); }
	/** Permissions default to op, as on a server with no permission plug-in. */
	public boolean hasPermission(String permission) { return op; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }

	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
	public void openInventory(Inventory inv) { openInventory = inv; }
	public void closeInventory() { openInventory = null; }
	/**
	 * With nothing open, the top inventory here is null, while the server gives the player's own
	 * crafting view.
	 */
	public InventoryView getOpenInventory() { return new InventoryView(openInventory); }

	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public boolean getAllowFlight() { return allowFlight; }
	public void setAllowFlight(boolean flight) { allowFlight = flight; }
	public boolean isFlying() { return flying; }
	public void setFlying(boolean value) { flying = value; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public int getFireTicks() { return fireTicks; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int value) { foodLevel = value; }
	public double getHealth() { return health; }
	public double getMaxHealth() { return 20; }

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and 20");
		this.health = health;
	}

	public Player getKiller() { return killer; }
	public Location getCompassTarget() { return compassTarget; }
	public void setCompassTarget(Location loc) { compassTarget = loc.clone(); }
	public void hidePlayer(Player p) { hidden.add(p); }
	public void showPlayer(Player p) { hidden.remove(p); }
	public boolean canSee(Player p) { return !hidden.contains(p); }
	/**
	 * Plays nothing, while the server sends the sound to this player.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) { }

	/**
	 * Always replaces the effect and returns true, while the server's one-argument call keeps an
	 * active effect of that type and returns false.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

	/**
	 * Records each message on a registered channel, while the server drops messages for channels
	 * the client did not register.
	 */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel))
			throw new IllegalArgumentException("Channel " + channel + " not registered");
		pluginMessages.add(message);
	}
}
