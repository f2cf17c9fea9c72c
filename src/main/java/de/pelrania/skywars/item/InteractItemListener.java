package de.pelrania.skywars.item;

import de.pelrania.skywars.api.GameAPI;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.listener.Teams;
import de.pelrania.skywars.main.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.Vector;

/**
 * The special items from the chests and the Trump kit, and the spectators' compass and barrier.
 * An item is told by its display name, the Messages text that names it.
 */
public class InteractItemListener implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK){
			return;
		}
		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		if(item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()){
			return;
		}
		String name = item.getItemMeta().getDisplayName();

		if(name.equals(Messages.getMessage("items.tracker.t1"))){
			Player t = nearest(p, Double.MAX_VALUE, false);
			if(t == null){
				p.sendMessage(Messages.getMessage("items.switcher.noplayer"));
				return;
			}
			int distance = (int) t.getLocation().distance(p.getLocation());
			p.sendMessage(Messages.getMessage("items.tracker.track.t1", t.getName(), distance + ""));
			p.setCompassTarget(t.getLocation());
		}else if(name.equals(Messages.getMessage("items.switcher.t1"))){
			// the eye of ender is not thrown
			e.setCancelled(true);
			Player t = nearest(p, 15, false);
			if(t == null){
				p.sendMessage(Messages.getMessage("items.switcher.noplayer"));
				return;
			}
			Location pl = p.getLocation();
			p.teleport(t.getLocation());
			t.teleport(pl);
			p.sendMessage(Messages.getMessage("items.switcher.pm", t.getName()));
			t.sendMessage(Messages.getMessage("items.switcher.tm", p.getName()));
			useUp(p);
		}else if(name.equals(Messages.getMessage("items.saveplatform.t1"))){
			Block under = p.getLocation().getBlock().getRelative(0, -1, 0);
			if(under.getType() != Material.AIR){
				p.sendMessage(Messages.getMessage("items.saveplatform.spawn.error"));
				return;
			}
			// 3x3 of glass under the player; only air is filled, and only glass is taken away again
			final List<Block> platform = new ArrayList<Block>();
			for(int x = -1; x <= 1; x++){
				for(int z = -1; z <= 1; z++){
					Block b = under.getRelative(x, 0, z);
					if(b.getType() == Material.AIR){
						b.setType(Material.GLASS);
						platform.add(b);
					}
				}
			}
			Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					for(Block b : platform){
						if(b.getType() == Material.GLASS){
							b.setType(Material.AIR);
						}
					}
				}
			}, 200);
			useUp(p);
		}else if(name.equals(Messages.getMessage("items.dog.t1"))){
			// a player with dogs already has a task that leads them
			boolean first = !Dogs.dogs.containsKey(p);
			for(int i = 0; i < 3; i++){
				Dogs.addDog(p);
			}
			if(first){
				follow(p);
			}
			useUp(p);
		}else if(name.equals(Messages.getMessage("items.bridge.t1"))){
			// the firework is not launched
			e.setCancelled(true);
			// straight along the axis the player looks at most, so the bridge can be walked
			Vector dir = p.getLocation().getDirection();
			int dx = 0, dz = 0;
			if(Math.abs(dir.getX()) > Math.abs(dir.getZ())){
				dx = dir.getX() > 0 ? 1 : -1;
			}else{
				dz = dir.getZ() > 0 ? 1 : -1;
			}
			Block start = p.getLocation().getBlock().getRelative(0, -1, 0);
			for(int i = 1; i <= 15; i++){
				Block b = start.getRelative(dx * i, 0, dz * i);
				if(b.getType() == Material.AIR){
					b.setType(Material.SANDSTONE);
				}
			}
			useUp(p);
		}else if(name.equals(Messages.getMessage("items.trump.waal.info"))){
			Player t = nearest(p, 10, true);
			if(t == null){
				p.sendMessage(Messages.getMessage("items.trump.waal.tofar"));
				return;
			}
			// a ring of bricks, three high, around the target's feet
			Block feet = t.getLocation().getBlock();
			for(int y = 0; y < 3; y++){
				for(int x = -1; x <= 1; x++){
					for(int z = -1; z <= 1; z++){
						Block b = feet.getRelative(x, y, z);
						if((x != 0 || z != 0) && b.getType() == Material.AIR){
							b.setType(Material.BRICK);
						}
					}
				}
			}
			t.sendMessage(Messages.getMessage("items.trump.waal.spawned"));
			useUp(p);
		}else if(name.equals(Messages.getMessage("default.player"))){
			e.setCancelled(true);
			int size = Math.max(9, (Main.ingame.size() + 8) / 9 * 9);
			Inventory inv = p.getServer().createInventory(null, Math.min(54, size), Messages.getMessage("default.player"));
			int slot = 0;
			for(Player pl : Main.ingame){
				if(slot >= inv.getSize()){
					break;
				}
				ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				SkullMeta meta = (SkullMeta) head.getItemMeta();
				meta.setOwner(pl.getName());
				meta.setDisplayName(pl.getName());
				head.setItemMeta(meta);
				inv.setItem(slot, head);
				slot++;
			}
			p.openInventory(inv);
		}else if(name.equals(Messages.getMessage("lobby.back"))){
			e.setCancelled(true);
			GameAPI.connecttolobby(p);
		}
	}

	/**
	 * A click on a head in the spectators' player list teleports the spectator to that player.
	 */
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		if(!Messages.getMessage("default.player").equals(e.getInventory().getName())){
			return;
		}
		e.setCancelled(true);
		ItemStack item = e.getCurrentItem();
		if(item == null || item.getType() != Material.SKULL_ITEM || !item.getItemMeta().hasDisplayName()){
			return;
		}
		Player t = Bukkit.getPlayer(item.getItemMeta().getDisplayName());
		if(t != null && Main.ingame.contains(t)){
			Player p = (Player) e.getWhoClicked();
			p.closeInventory();
			p.teleport(t.getLocation());
		}
	}

	/**
	 * The nearest other player in the game within max blocks; with enemies, team mates are left out.
	 */
	static Player nearest(Player p, double max, boolean enemies){
		Player near = null;
		double best = max;
		for(Player pl : Main.ingame){
			if(pl == p || pl.getWorld() != p.getWorld()){
				continue;
			}
			if(enemies && Teams.pteam.get(p) != null && Teams.pteam.get(p) == Teams.pteam.get(pl)){
				continue;
			}
			double d = pl.getLocation().distance(p.getLocation());
			if(d <= best){
				best = d;
				near = pl;
			}
		}
		return near;
	}

	/**
	 * Takes one of the item in hand.
	 */
	static void useUp(Player p){
		ItemStack item = p.getItemInHand();
		if(item.getAmount() > 1){
			item.setAmount(item.getAmount() - 1);
			p.setItemInHand(item);
		}else{
			p.setItemInHand(null);
		}
	}

	/**
	 * Every half second the player's dogs walk after it, until it is no longer in the game.
	 */
	static void follow(final Player p){
		final int[] task = new int[1];
		task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				if(!Main.ingame.contains(p)){
					Bukkit.getScheduler().cancelTask(task[0]);
					return;
				}
				for(Wolf w : Dogs.dogs.get(p)){
					Dogs.followplayer(w, p, 1.5);
				}
			}
		}, 10, 10);
	}
}
