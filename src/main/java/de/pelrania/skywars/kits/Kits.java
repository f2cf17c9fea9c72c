/*
 * Implements the kit system of a SkyWars game: static lists hold each kit's items, the shared kit
 * map records which kit each player chose, and Bukkit event handlers apply a kit's ability
 * whenever its player is involved. registerKits and register fill the item and material lists that
 * the menus, setKits and Smith crafting read. In the lobby a chest opens the kit menu built by
 * openInventory; clicking an owned kit selects and previews it, and clicking an unowned one opens
 * a hopper buy menu that spends coins through CoinsAPI and stores ownership through KitsSQL.
 * setKits hands out each player's chosen items, and the TNT and heal-station maps track blocks
 * that players have placed.
 */
package de.pelrania.skywars.kits;

import de.pelrania.skywars.api.CoinsAPI;
import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.api.GameState;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.config.Settings;
import de.pelrania.skywars.listener.JoinListener;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.KitsSQL;
import de.pelrania.skywars.util.ItemUtils;
import de.pelrania.skywars.util.ScoreBoardAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Extends ItemUtils so that the kit lists can call createItem without a prefix, and registers as a
 * Listener for every handler below.
 */
public class Kits extends ItemUtils implements Listener{

	/**
	 * Each list holds one kit's contents in display order and is filled by registerKits. PAPER
	 * entries act as description lines: they appear in the menu lore and the preview, but setKits
	 * never puts them into an inventory.
	 */
	public static List<ItemStack> ritter = new ArrayList<>();
	public static List<ItemStack> schmied = new ArrayList<>();
	public static List<ItemStack> enderman = new ArrayList<>();
	public static List<ItemStack> schneeman = new ArrayList<>();
	public static List<ItemStack> waffenmeister = new ArrayList<>();
	public static List<ItemStack> sprengmeister = new ArrayList<>();
	public static List<ItemStack> samurai = new ArrayList<>();
	public static List<ItemStack> angsthase = new ArrayList<>();
	public static List<ItemStack> mlg = new ArrayList<>();
	public static List<ItemStack> trump = new ArrayList<>();
	public static List<ItemStack> vampir = new ArrayList<>();
	public static List<ItemStack> schleim = new ArrayList<>();
	public static List<ItemStack> barbar = new ArrayList<>();
	public static List<ItemStack> arzt = new ArrayList<>();
	public static List<ItemStack> enterhaken = new ArrayList<>();

	/**
	 * Item display names are read from Messages at the moment this runs, so the names are fixed
	 * for as long as the lists live. Running it a second time appends duplicates, because the
	 * lists are never cleared first.
	 */
	@SuppressWarnings("deprecation")
	public static void registerKits() {


		ritter.add(createItem(Material.LEATHER_BOOTS,1,1,Messages.getMessage("items.knight.i1"),Enchantment.DURABILITY, 3,Enchantment.PROTECTION_ENVIRONMENTAL,1));
		ritter.add(createItem(Material.LEATHER_LEGGINGS,1,1,Messages.getMessage("items.knight.i2"),Enchantment.DURABILITY, 3,Enchantment.PROTECTION_ENVIRONMENTAL,1));
		ritter.add(createItem(Material.LEATHER_CHESTPLATE,1,1,Messages.getMessage("items.knight.i3"),Enchantment.DURABILITY, 3,Enchantment.PROTECTION_ENVIRONMENTAL,1));
		ritter.add(createItem(Material.LEATHER_HELMET,1,1,Messages.getMessage("items.knight.i4"),Enchantment.DURABILITY, 3,Enchantment.PROTECTION_ENVIRONMENTAL,1));
		ritter.add(createItem(Material.WOOD_SWORD,1,1,Messages.getMessage("items.knight.i5"),Enchantment.DURABILITY, 3,Enchantment.DAMAGE_ALL,1));

		schmied.add(createItem(Material.IRON_HELMET,1,1,Messages.getMessage("items.smith.i1"),Enchantment.DURABILITY, 3,Enchantment.PROTECTION_FIRE,3));
		schmied.add(createItem(Material.PAPER,1,Messages.getMessage("items.smith.i2")));

		enderman.add(createItem(Material.ENDER_PEARL, 1,Messages.getMessage("items.enderman.i1")));
		enderman.add(createItem(Material.PAPER, 1,Messages.getMessage("items.enderman.i2")));
		enderman.add(createItem(Material.PAPER, 1,Messages.getMessage("items.enderman.i3")));

		schneeman.add(createItem(Material.SNOW_BALL,12,Messages.getMessage("items.snowman.i1")));

		waffenmeister.add(createItem(Material.IRON_SWORD, 1,Messages.getMessage("items.armorer.i1")));
		waffenmeister.add(createItem(Material.PAPER, 1,Messages.getMessage("items.armorer.i2")));

		sprengmeister.add(createItem(Material.TNT,16,Messages.getMessage("items.buster.i1")));
		sprengmeister.add(createItem(Material.LEVER,1,Messages.getMessage("items.buster.i2")));
		sprengmeister.add(createItem(Material.LEATHER_HELMET,1,1,Messages.getMessage("items.buster.i3"),Enchantment.PROTECTION_EXPLOSIONS,4,Enchantment.DURABILITY,3));
		sprengmeister.add(createItem(Material.PAPER,1,Messages.getMessage("items.buster.i4")));


		samurai.add(createItem(Material.IRON_BOOTS,1,1,Messages.getMessage("items.samurai.i1"),Enchantment.PROTECTION_ENVIRONMENTAL,1));
		samurai.add(createItem(Material.IRON_LEGGINGS,1,1,Messages.getMessage("items.samurai.i2"),Enchantment.PROTECTION_ENVIRONMENTAL,1));
		samurai.add(createItem(Material.IRON_CHESTPLATE,1,1,Messages.getMessage("items.samurai.i3"),Enchantment.PROTECTION_ENVIRONMENTAL,1));
		samurai.add(createItem(Material.IRON_HELMET,1,1,Messages.getMessage("items.samurai.i4"),Enchantment.PROTECTION_ENVIRONMENTAL,1));
		samurai.add(createItem(Material.IRON_SWORD,1,1,Messages.getMessage("items.samurai.i5"),Enchantment.DAMAGE_ALL,1));

		angsthase.add(createItem(Material.LEATHER_BOOTS,1,1,Messages.getMessage("items.rabbit.i1"),Enchantment.DEPTH_STRIDER,3,Enchantment.PROTECTION_ENVIRONMENTAL,4));
		angsthase.add(createItem(Material.PAPER,1,Messages.getMessage("items.rabbit.i2")));

		mlg.add(createItem(Material.TNT,20,Messages.getMessage("items.mlg.i1")));
		mlg.add(createItem(Material.WEB,20,Messages.getMessage("items.mlg.i2")));
		mlg.add(createItem(Material.WATER_BUCKET,1,Messages.getMessage("items.mlg.i3")));
		mlg.add(createItem(Material.WATER_BUCKET,1,Messages.getMessage("items.mlg.i4")));
		mlg.add(createItem(Material.STONE_PLATE,4,Messages.getMessage("items.mlg.i5")));
		mlg.add(createItem(Material.WOOD,64,Messages.getMessage("items.mlg.i6")));
		mlg.add(createItem(Material.PAPER,1,Messages.getMessage("items.mlg.i7")));

		trump.add(createItem(Material.GOLD_HELMET,1,1,Messages.getMessage("items.trump.i1"),Enchantment.DURABILITY, 3));
		trump.add(createItem(Material.GOLDEN_APPLE,1,Messages.getMessage("items.trump.i2")));
		trump.add(createItem(Material.BLAZE_ROD,1,Messages.getMessage("items.trump.waal.info")));
		trump.add(createItem(Material.PAPER,1,Messages.getMessage("items.trump.waal.i2")));

		vampir.add(createItem(Material.PAPER,1,Messages.getMessage("items.vampir.i1")));

		barbar.add(createItem(Material.LEATHER_CHESTPLATE,1,1,Messages.getMessage("items.barbar.i1"),Enchantment.PROTECTION_ENVIRONMENTAL,3));
		barbar.add(createItem(Material.STONE_SWORD,1,1,Messages.getMessage("items.barbar.i2"),Enchantment.DAMAGE_ALL,2));
		barbar.add(createItem(Material.PAPER,1,Messages.getMessage("items.barbar.i3")));

		schleim.add(ItemUtils.colouredLetherAmour(Material.LEATHER_CHESTPLATE, Color.GREEN,Messages.getMessage("items.slime.i1")));
		schleim.add(ItemUtils.createItem(Material.SLIME_BLOCK, 64,Messages.getMessage("items.slime.i2")));
		schleim.add(ItemUtils.createItem(Material.PAPER, 1,Messages.getMessage("items.slime.i3")));

		arzt.add(ItemUtils.colouredLetherAmour(Material.LEATHER_CHESTPLATE, Color.WHITE,Messages.getMessage("items.doctor.i1")));
		arzt.add(createItem(Material.PAPER,1,Messages.getMessage("items.doctor.i2")));
		arzt.add(createItem(Material.PAPER,1,Messages.getMessage("items.doctor.i3")));
		arzt.add(createItem(Material.ENDER_PORTAL_FRAME,1,Messages.getMessage("items.doctor.i4")));

		enterhaken.add(createItem(Material.FISHING_ROD,1,Messages.getMessage("items.hook.i1")));
		enterhaken.add(createItem(Material.WOOD_SWORD,1,Messages.getMessage("items.hook.i2")));
	}

	/**
	 * Enderman players have a 1-in-2 chance to receive one pearl: nextInt(2) yields 0 or 1, and
	 * only 1 adds the pearl. Vampire players get Regeneration for 120 ticks (6 seconds) at
	 * amplifier 2, which is level III. Players who have no kit are left unchanged.
	 */
	public static void addEnderperal(Player p){
		if(kit.containsKey(p)){
			if(kit.get(p).equals(KitType.ENDERMAN)){
				Random r = new Random();
				int z = r.nextInt(2);
				if(z == 1){
					p.getInventory().addItem(new ItemStack(Material.ENDER_PEARL));
				}
			}
			if(kit.get(p).equals(KitType.VAMPIR)){
				p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 120, 2));
			}
		}
	}

	/*
	 * mlg
	 */

	@EventHandler
	public void onTNTDamage(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			if(kit.containsKey(p)){
				if(kit.get(p).equals(KitType.MLG)){
					if(e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) || e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)){
						// Explosion damage is zeroed instead of cancelled, so the event still goes
						// through and the knockback below is applied.
						e.setDamage(0);
						Entity attacker = e.getDamager();
						// Pushes the player away from the damager. For example, with the damager
						// at (0,64,0) and the player at (3,64,4), the normalized direction is
						// (0.6,0,0.8), which times 12.8 gives (7.68,0,10.24); that is added to the
						// player's current velocity.
						Vector v = p.getVelocity().add(p.getLocation().toVector().subtract(attacker.getLocation().toVector()).normalize().multiply(12.8));
						// The vertical part is overwritten with a fixed 1.6, so the height of the
						// launch does not depend on where the explosion was.
						v.setY(1.6);
						p.setVelocity(v);
					}
				}
			}
		}
	}
	/*
	 * enterhaken
	 */

	@EventHandler
	public void onFish(PlayerFishEvent event)
	{
		Player player = event.getPlayer();

		// Only hook landings, caught entities and failed attempts count as a grapple; casting and
		// reeling in open water are ignored.
		if(!event.getState().equals(PlayerFishEvent.State.IN_GROUND) && !event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY) && !event.getState().equals(PlayerFishEvent.State.FAILED_ATTEMPT)) {
			return;
		}

		if(!kit.containsKey(player)) {
			return;
		}

		// Any player with a kit other than the grappling-hook kit has these fish states cancelled.
		// Players without a kit fall through the check above untouched.
		if(!kit.get(player).equals(KitType.ENTERHAKEN)) {
			event.setCancelled(true);
			return;
		}

		Location lc = player.getLocation();
		Location to = event.getHook().getLocation();

		boolean allow = false;

		// BlockFace.values() includes SELF, so a solid block at the hook's own position also
		// allows the pull, not only its neighbours.
		for(BlockFace face : BlockFace.values()) {
			if(!to.getBlock().getRelative(face).getType().equals(Material.AIR)) {
				allow = true;
				break;
			}
		}

		if(!allow) {
			player.sendMessage(Messages.getMessage("items.hook.noblock"));
			return;
		}

		// uses counts successful pulls per player. A player reaching 10 keeps returning here
		// without effect.
		if(!uses.containsKey(player)){
			uses.put(player, 0);
		}

		Integer us = uses.get(player);

		if(us == 10){
			return;
		}

		us = us + 1;


		uses.put(player, us);

		// The tenth counted use removes the rod and cancels the event instead of pulling. Counting
		// from 0, a player therefore gets nine actual pulls.
		if(us == 10){
			player.getInventory().remove(Material.FISHING_ROD);
			event.setCancelled(true);
			return;
		}


		player.teleport(lc);

		double g = -0.08;
		double t = to.distance(lc);
		// The velocity aims from the player towards the hook, scaled up with distance. For
		// example, with the player at (0,64,0) and the hook at (10,64,0), t is 10, so v_x is
		// 1.7*10/10 = 1.7, and v_y is 0 - 0.5*(-0.08)*10 = 0.4. The 0.5*g*t term offsets gravity
		// over longer pulls.
		double v_x = (1.0+0.07*t)*(to.getX()-lc.getX())/t;
		double v_y = (1.0+0.03*t)*(to.getY()-lc.getY())/t -0.5*g*t;
		double v_z = (1.0+0.07*t)*(to.getZ()-lc.getZ())/t;
		Vector v = player.getVelocity();
		v.setX(v_x);
		v.setY(v_y);
		v.setZ(v_z);
		player.setVelocity(v);
	}






	/**
	 * Maps each player to the selected kit. Every ability handler reads this map, and players
	 * without an entry get no ability.
	 */
	public static HashMap<Player, KitType> kit = new HashMap<>();

	/**
	 * Players who never picked a kit in this session fall back to their stored last kit from
	 * JoinListener. The kit actually used is then written back as the last kit before the items
	 * are added.
	 */
	public static void setKits() {
		for(Player pl  : Bukkit.getOnlinePlayers()) {
			if(!kit.containsKey(pl)) {
				kit.put(pl, JoinListener.lastkit.get(pl));
			}
			KitType type = kit.get(pl);
			KitsSQL.setLastKit(pl.getUniqueId().toString(), type);
			// Adds copies through addItem in list order. Items that do not fit the inventory are
			// not handled here.
			for(ItemStack it : type.getKit()) {
				if(!(it.getType().equals(Material.PAPER))) {
					pl.getInventory().addItem(it);
				}
			}
		}
	}

	/**
	 * Material groups filled by register. Smith crafting uses them to decide between Sharpness,
	 * Efficiency and Protection on the crafted result.
	 */
	public static ArrayList<Material> swords = new ArrayList<>();
	public static ArrayList<Material> werkzeug = new ArrayList<>();
	public static ArrayList<Material> rüstung = new ArrayList<>();

	public static void register() {
		swords.add(Material.WOOD_SWORD);
		swords.add(Material.STONE_SWORD);
		swords.add(Material.IRON_SWORD);
		swords.add(Material.GOLD_SWORD);
		swords.add(Material.DIAMOND_SWORD);

		werkzeug.add(Material.WOOD_AXE);
		werkzeug.add(Material.STONE_AXE);
		werkzeug.add(Material.IRON_AXE);
		werkzeug.add(Material.GOLD_AXE);
		werkzeug.add(Material.DIAMOND_AXE);
		werkzeug.add(Material.WOOD_SPADE);
		werkzeug.add(Material.STONE_SPADE);
		werkzeug.add(Material.IRON_SPADE);
		werkzeug.add(Material.GOLD_SPADE);
		werkzeug.add(Material.DIAMOND_SPADE);
		werkzeug.add(Material.WOOD_PICKAXE);
		werkzeug.add(Material.STONE_PICKAXE);
		werkzeug.add(Material.IRON_PICKAXE);
		werkzeug.add(Material.GOLD_PICKAXE);
		werkzeug.add(Material.DIAMOND_PICKAXE);


		rüstung.add(Material.LEATHER_BOOTS);
		rüstung.add(Material.LEATHER_LEGGINGS);
		rüstung.add(Material.LEATHER_CHESTPLATE);
		rüstung.add(Material.LEATHER_HELMET);
		rüstung.add(Material.LEATHER_BOOTS);
		rüstung.add(Material.LEATHER_LEGGINGS);
		rüstung.add(Material.LEATHER_CHESTPLATE);
		rüstung.add(Material.LEATHER_HELMET);
		rüstung.add(Material.IRON_BOOTS);
		rüstung.add(Material.IRON_LEGGINGS);
		rüstung.add(Material.IRON_CHESTPLATE);
		rüstung.add(Material.IRON_HELMET);
		rüstung.add(Material.GOLD_BOOTS);
		rüstung.add(Material.GOLD_LEGGINGS);
		rüstung.add(Material.GOLD_CHESTPLATE);
		rüstung.add(Material.GOLD_HELMET);
		rüstung.add(Material.DIAMOND_BOOTS);
		rüstung.add(Material.DIAMOND_LEGGINGS);
		rüstung.add(Material.DIAMOND_CHESTPLATE);
		rüstung.add(Material.DIAMOND_HELMET);
	}



	/*
	 * general
	 */

	@SuppressWarnings("incomplete-switch")
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			if(kit.containsKey(p)){
				// The switch only covers Enderman and Sprengmeister; every other kit falls through
				// without effect.
				switch(kit.get(p)){
				case ENDERMAN:
					// Only damage whose damager is an ender pearl entity is cancelled for Enderman
					// players, so landing from their own pearl throws costs nothing.
					if(e.getDamager() instanceof EnderPearl){
						e.setCancelled(true);
					}
					break;
				case SPRENGMEISTER:
					if(e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) || e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)){
						e.setCancelled(true);
					}
					break;
				}
			}

		}
	}

	/*
	 * schmied
	 */

	@EventHandler
	public void onWorkbenchClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getType().equals(InventoryType.WORKBENCH)){
			// Raw slot 0 of a workbench is the crafting result (slot 0 of the player's own inventory
			// is not). Smith players get one extra level-1 enchant on the result, chosen by which
			// list its material is in.
			if (e.getRawSlot() == 0) {
				if (e.getCurrentItem() != null) {
					if (kit.containsKey(p)) {
						if (kit.get(p).equals(KitType.SCHMIED)) {
							if (swords.contains(e.getCurrentItem().getType())) {
								ItemMeta meta = e.getCurrentItem().getItemMeta();
								// The true flag lets addEnchant ignore the enchantment's normal
								// level and item restrictions.
								meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
								e.getCurrentItem().setItemMeta(meta);
							}
							if (werkzeug.contains(e.getCurrentItem().getType())) {
								ItemMeta meta = e.getCurrentItem().getItemMeta();
								meta.addEnchant(Enchantment.DIG_SPEED, 1, true);
								e.getCurrentItem().setItemMeta(meta);
							}
							if (rüstung.contains(e.getCurrentItem().getType())) {
								ItemMeta meta = e.getCurrentItem().getItemMeta();
								meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, true);
								e.getCurrentItem().setItemMeta(meta);
							}
						}
					}
				}
			}
		}
	}

	/*
	 * waffenmeister
	 */

	public static HashMap<Player, Integer> waffenlevel = new HashMap<>();

	/**
	 * Upgrades the first inventory item whose display name equals "Zauberschwert", ignoring case,
	 * to the enchantments of the player's current level, then raises the level by one. The level
	 * starts at 1. Levels 2 to 5 add Sharpness 1 to 4 next to Unbreaking III, and level 6 and
	 * above keep Sharpness IV and add Fire Aspect I. If no such item is found, the level is left
	 * unchanged.
	 */
	public static void changeSword(Player p){
		if(kit.containsKey(p)){
			if(kit.get(p).equals(KitType.WAFFENMEISTER)){
				if(!waffenlevel.containsKey(p)){
					waffenlevel.put(p, 1);
				}
				int level = waffenlevel.get(p);
				for(ItemStack item : p.getInventory().getContents()){
					if(item != null && item.hasItemMeta() && "Zauberschwert".equalsIgnoreCase(item.getItemMeta().getDisplayName())){
						ItemMeta meta = item.getItemMeta();
						// All existing enchantments are stripped first, so each call sets exactly
						// the enchantments of one level rather than stacking them.
						if(meta.hasEnchants()){
							// getEnchants() returns an immutable copy
							for(Enchantment ench : new ArrayList<>(meta.getEnchants().keySet())){
								meta.removeEnchant(ench);
							}
						}
						if(level == 1){
							meta.addEnchant(Enchantment.DURABILITY, 3, true);
						}

						if(level == 2){
							meta.addEnchant(Enchantment.DURABILITY, 3, true);
							meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
						}
						if(level == 3){
							meta.addEnchant(Enchantment.DURABILITY, 3, true);
							meta.addEnchant(Enchantment.DAMAGE_ALL, 2, true);
						}
						if(level == 4){
							meta.addEnchant(Enchantment.DURABILITY, 3, true);
							meta.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
						}
						if(level == 5){
							meta.addEnchant(Enchantment.DURABILITY, 3, true);
							meta.addEnchant(Enchantment.DAMAGE_ALL, 4, true);
						}
						if(level >= 6){
							meta.addEnchant(Enchantment.DURABILITY, 3, true);
							meta.addEnchant(Enchantment.DAMAGE_ALL, 4, true);
							meta.addEnchant(Enchantment.FIRE_ASPECT, 1, true);
						}
						item.setItemMeta(meta);
						waffenlevel.put(p, level + 1);
						return;
					}
				}
			}
		}
	}

	/*
	 * sprengmeister
	 */

	public static HashMap<Player, ArrayList<Block>> tnt = new HashMap<>();

	/**
	 * Maps each player to the first heal-station block they placed. One entry per player limits
	 * each player to one station.
	 */
	public static HashMap<Player, Block> heilstation = new HashMap<>();

	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(kit.containsKey(p)){
			if(kit.get(p).equals(KitType.SPRENGMEISTER)){
				// TNT placed by a Sprengmeister is recorded, so that the lever can later detonate
				// exactly these blocks.
				if(e.getBlock().getType().equals(Material.TNT)){
					if(!tnt.containsKey(p)){
						tnt.put(p, new ArrayList<Block>());
					}
					ArrayList<Block> tn = tnt.get(p);
					tn.add(e.getBlock());
					// tnt (owner to blocks) and tntowner (block to owner) must be kept in step.
					// Place, break, detonate and explode all update both.
					tntowner.put(e.getBlock(), p);
					tnt.put(p, tn);
				}
				if(e.getBlock().getType().equals(Material.LEVER)){
					// The lever is the detonator used by onDetonate, so placing it as a block is
					// blocked.
					e.setCancelled(true);
				}
			}

			// This check sits outside the Sprengmeister branch, so any player with a kit can place
			// a heal station.
			if(e.getBlock().getType().equals(Material.ENDER_PORTAL_FRAME)){
				if(!heilstation.containsKey(p)){
					Block b = e.getBlock();
					heilstation.put(p, b);
					p.sendMessage(Messages.getMessage("items.doctor.healstationset"));
					final Location loc = e.getBlock().getLocation();
					// Runs every 20 ticks (one second) from the first tick. Each run heals every
					// player in the station's world within 5 blocks by 1 health point, which is
					// half a heart, capped at their maximum. This applies to all players in range,
					// not only the owner.
					Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

						@Override
						public void run() {
							loc.getWorld().playEffect(loc, Effect.ENDER_SIGNAL, 20);
							for(Player pl : Bukkit.getOnlinePlayers()){
								if(loc.getWorld().equals(pl.getWorld())){
									if(loc.distance(pl.getLocation()) <= 5){
										if(!(pl.getHealth() == pl.getMaxHealth())){
											pl.setHealth(Math.min(pl.getHealth() + 1, pl.getMaxHealth()));
										}
									}
								}
							}
						}
					}, 0, 20);
				}else{
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onHealStationBreak(BlockBreakEvent e){
		// While the game is INGAME, every end portal frame is unbreakable, whoever placed it.
		if(GameAPI.getStatus().equals(GameState.INGAME)){
			if(e.getBlock().getType().equals(Material.ENDER_PORTAL_FRAME)){
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onDetonate(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// Fires for any right-click with a lever. Only Sprengmeister players have an effect; for
		// everyone else the event is left alone.
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(p.getItemInHand() == null){
				return;
			}
			if(!p.getItemInHand().getType().equals(Material.LEVER)){
				return;
			}
			if(kit.containsKey(p)){
				if(kit.get(p).equals(KitType.SPRENGMEISTER)){
					if(!tnt.containsKey(p)){
						tnt.put(p, new ArrayList<Block>());
					}
					List<Block> tn = tnt.get(p);
					// By index: onExplode drops the tracked TNT an explosion takes with it from this
					// very list, and it needs the map entry until the loop is done.
					for(int i = 0; i < tn.size(); i++){
						Block b = tn.get(i);
						b.setType(Material.AIR);
						tntowner.remove(b);
						Location loc = b.getLocation();
						// Each explosion has power 4, does not set fire and does break blocks. The
						// tracked block was set to air just before, so the explosion starts from
						// an empty spot.
						b.getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), 4, false, true);
					}
					// Clears the player's list, so the next lever use only detonates TNT placed
					// after this one. An empty list just leads to no explosions.
					tnt.remove(p);
					return;
				}
			}
		}
	}

	/**
	 * The reverse index of tnt, mapping each tracked block to the player who placed it. onExplode
	 * uses it to find the owner of a destroyed block.
	 */
	public static HashMap<Block, Player> tntowner = new HashMap<>();

	@EventHandler
	public void onExplode(EntityExplodeEvent e){
		List<Block> blocks = e.blockList();
		// Iterates a copy of the keys because tntowner is modified inside the loop. Tracked TNT
		// destroyed by any explosion is dropped from both tntowner and its owner's list.
		Set<Block> tracked = new HashSet<>(tntowner.keySet());
		for(Block b : tracked){
			if(blocks.contains(b)){
				Player p = tntowner.get(b);
				ArrayList<Block> tn = tnt.get(p);
				tn.remove(b);
				tntowner.remove(b);
				tnt.put(p, tn);
			}
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e){
		if(e.getEntity() instanceof Player){
			final Player p = (Player) e.getEntity();
			if(kit.containsKey(p)){
				if(kit.get(p).equals(KitType.ANGSTHASE)){
					// Checked one tick later, so the health read is the value after this damage
					// has been applied. At 10 health or less (five hearts), Speed II is added for
					// 24000 ticks, unless some Speed effect is already active.
					Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable() {

						@Override
						public void run() {
							if(p.getHealth() <= 10){
								if(!p.hasPotionEffect(PotionEffectType.SPEED)){
									p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 24000, 1));
								}
							}
						}
					});
				}
				if(kit.get(p).equals(KitType.BARBAR)){
					// Same delayed check for Barbarian players, with a threshold of 8 health (four
					// hearts) and Strength II.
					Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable() {

						@Override
						public void run() {
							if(p.getHealth() <= 8){
								if(!p.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)){
									p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 24000, 1));
								}
							}
						}
					});
				}
				if(kit.get(p).equals(KitType.SCHLEIM)){
					if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL)){
						double damage = e.getDamage();
						// Halves fall damage, for example 7 becomes 3.5.
						damage = damage / 2;
						e.setDamage(damage);
					}
				}
			}
		}
	}

	@EventHandler
	public void onRegenerate(EntityRegainHealthEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			if(kit.containsKey(p)){
				if(kit.get(p).equals(KitType.ANGSTHASE)){
					// The health read here is the value before this regain is applied. Speed is
					// given at 10 health or below and removed only from 11 upward, so between
					// those two values the effect stays as it is.
					if(p.getHealth() >= 11){
						if(p.hasPotionEffect(PotionEffectType.SPEED)){
							p.removePotionEffect(PotionEffectType.SPEED);
						}
					}
				}
				if(kit.get(p).equals(KitType.BARBAR)){
					// Same scheme as above: Strength is given at 8 or below and removed at 9 or
					// above.
					if(p.getHealth() >= 9){
						if(p.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)){
							p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onDestroy(BlockBreakEvent e){
		Player p = e.getPlayer();
		// Only a Sprengmeister breaking TNT updates the tracking. The block is taken from the
		// breaker's own list and from tntowner.
		if(kit.containsKey(p)){
			if(kit.get(p).equals(KitType.SPRENGMEISTER)){
				if(e.getBlock().getType().equals(Material.TNT)){
					if(!tnt.containsKey(p)){
						tnt.put(p, new ArrayList<Block>());
					}
					ArrayList<Block> tn = tnt.get(p);
					if(tn.contains(e.getBlock())){
						tn.remove(e.getBlock());
					}
					tntowner.remove(e.getBlock());
					tnt.put(p, tn);
				}
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (p.getItemInHand() != null) {
				if (p.getItemInHand().getType().equals(Material.CHEST)) {
					// Main.ingame holds the players of a running round. Only players not in it can
					// open the kit menu with a chest.
					if (!Main.ingame.contains(p)) {
						e.setCancelled(true);
						openInventory(p);
					}
				}
			}
		}
	}


	/**
	 * Counts grappling-hook pulls per player for the ten-use limit in onFish. Nothing in the code
	 * shown here resets it.
	 */
	public static HashMap<Player, Integer> uses = new HashMap<>();

	@SuppressWarnings("deprecation")
	public static void openInventory(Player p){
		Inventory inv = p.getServer().createInventory(null, 18, "§9Kits");
		if(!KitsSQL.getKits(p.getUniqueId().toString()).contains(KitType.RITTER.toString())){
			KitsSQL.addKit(p.getUniqueId().toString(), KitType.RITTER.toString());
		}
		int i = 1;
		inv.setItem(0, createShowItem(p, KitType.RITTER));
		for(KitType type : KitType.values()){
			if(type != KitType.RITTER && Settings.kits.get(type)){
				inv.setItem(i, createShowItem(p, type));
				i++;
			}
		}
		p.openInventory(inv);
	}

	@SuppressWarnings("deprecation")
	public static ItemStack createShowItem(Player p,KitType type){

		ItemStack it = new ItemStack(type.getMaterial());
		ItemMeta meta = it.getItemMeta();
		String uuid = p.getUniqueId().toString();

		boolean buyed = KitsSQL.getKits(uuid).contains(type.toString());

		String buy = "§f[§c✘§f]";

		if(buyed){
			buy = "§f[§a✔§f]";
		}

		meta.setDisplayName(type.toString() + " " + buy);
		List<String> lore = new ArrayList<>();
		lore.add("§f" + type.getDescription());
		lore.add("");
		lore.add("§aItems");
		for(ItemStack i : type.getKit()){
			lore.add("§f- " + i.getItemMeta().getDisplayName());
		}
		if(!buyed){
			lore.add("§6Price: " + Settings.kprices.get(type));
		}
		meta.setLore(lore);
		it.setItemMeta(meta);
		// The player's currently selected kit is shown with the enchanted glow.
		if(kit.containsKey(p)){
			if(kit.get(p).equals(type)){
				it = setEnchanted(it);
			}
		}
		return it;
	}

	/**
	 * Works on an NMS copy of the stack and returns a new Bukkit stack mirroring that copy, so
	 * callers must use the return value. Setting the "ench" tag to an empty list gives the glint
	 * without any listed enchantment, and it also replaces any enchantments the tag already had.
	 */
	public static ItemStack setEnchanted(ItemStack item) {
		net.minecraft.server.v1_8_R3.ItemStack s = CraftItemStack.asNMSCopy(item);
		NBTTagCompound t = null;
		if(!s.hasTag()){
			t = new NBTTagCompound();
			s.setTag(t);
		}
		if(t == null){
			t = s.getTag();
		}
		NBTTagList e = new NBTTagList();
		t.set("ench", e);
		s.setTag(t);
		return CraftItemStack.asCraftMirror(s);
	}

	/**
	 * Remembers which kit a player's open buy menu is for. It is set when the hopper opens and
	 * read when slot 0 is clicked.
	 */
	public static HashMap<Player, KitType> buykit = new HashMap<>();

	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(e.getCurrentItem() == null){
			return;
		}
		if(!e.getCurrentItem().hasItemMeta()){
			return;
		}

		// The three kit menus are told apart only by their titles. The buy menu uses hopper slots
		// 0 (buy), 2 (price info) and 4 (back), matched by raw slot, so a click in the player's own
		// inventory is no button.
		if(e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("kit.buy.buyinfo"))){
			e.setCancelled(true);
			if(Kits.buykit.containsKey(p)){
				if(e.getRawSlot() == 0){
					KitType type = Kits.buykit.get(p);
					Integer punkte = CoinsAPI.getCoins(p.getUniqueId());
					Integer kitpreis = Settings.kprices.get(type);
					// A price of 0 skips the coin check entirely. Otherwise, for example, 500
					// coins against a price of 750 only sends a message, and the kit stays
					// unowned.
					if(!(kitpreis == 0)){
						if(punkte < kitpreis){
							p.sendMessage(Messages.getMessage("kit.buy.notmoney"));
							return;
						}else{
							CoinsAPI.removeCoins(p.getUniqueId(), kitpreis);
						}
					}
					// After a purchase the kit is stored as owned and also selected right away,
					// and the menu reopens so that it shows the new owned mark.
					KitsSQL.addKit(p.getUniqueId().toString(), type.toString());
					kit.put(p, type);
					p.sendMessage(Messages.getMessage("kit.buy.buyed"));
					ScoreBoardAPI.setBoardLobby(p);
					openInventory(p);
				}
				if(e.getRawSlot() == 4){
					openInventory(p);
				}
			}
		}
		if(e.getInventory().getName().equalsIgnoreCase("§9Kits")){
			e.setCancelled(true);
			String name = e.getCurrentItem().getItemMeta().getDisplayName();
			name = ChatColor.stripColor(name);
			for(KitType type : KitType.values()){
				// The clicked kit is found by checking which KitType name the stripped display
				// name contains.
				if(name.contains(type.toString())){
					String uuid = p.getUniqueId().toString();
					if(KitsSQL.getKits(uuid).contains(type.toString())){
						kit.put(p, type);
						p.sendMessage(Messages.getMessage("kit.selected"));
						Inventory inhalt;
						// The preview inventory is 18 slots for kits with more than 9 items and 9
						// otherwise. Unlike setKits, it shows the paper description items as well.
						if(type.getKit().size() > 9){
							inhalt = p.getServer().createInventory(null, 18, Messages.getMessage("kit.yourkit"));
						}else{
							inhalt = p.getServer().createInventory(null, 9, Messages.getMessage("kit.yourkit"));
						}
						int i1 = 0;
						for(ItemStack in : type.getKit()){
							inhalt.setItem(i1, in);
							i1++;
						}
						ScoreBoardAPI.setBoardLobby(p);
						p.openInventory(inhalt);
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
					}else{
						Inventory buy = p.getServer().createInventory(null, InventoryType.HOPPER, Messages.getMessage("kit.buy.buyinfo"));
						// The three hopper buttons are wool in damage values 5, 11 and 14, which
						// are lime, blue and red. They sit at slots 0, 2 and 4, the raw slots the
						// buy branch above checks.
						ItemStack buykit = ItemUtils.createItem(Material.WOOL, 1, 5,Messages.getMessage("kit.buy.buyinfo2"));
						ItemStack price = new ItemStack(Material.WOOL, 1 ,(short) 11);
						ItemMeta meta = price.getItemMeta();
						meta.setDisplayName("§9Preisinfo");
						List<String> lore = new ArrayList<>();
						lore.add("§cPrice: " + Settings.kprices.get(type));
						lore.add("§aYour Coins: " + CoinsAPI.getCoins(p.getUniqueId()));
						meta.setLore(lore);
						price.setItemMeta(meta);
						ItemStack back = ItemUtils.createItem(Material.WOOL, 1, 14,Messages.getMessage("kit.buy.back"));

						buy.setItem(0, buykit);
						buy.setItem(2, price);
						buy.setItem(4, back);
						Kits.buykit.put(p, type);
						p.openInventory(buy);
					}
				}
			}
		}
		// The preview is only for looking, so every click in it is cancelled.
		if(e.getInventory().getName().equals(Messages.getMessage("kit.yourkit"))){
			e.setCancelled(true);
		}
	}
}
