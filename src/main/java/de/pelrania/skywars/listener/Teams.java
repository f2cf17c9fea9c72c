/*
 * Keeps team membership in two static maps that must change together: team holds each Team's
 * player list and pteam each player's Team, while onlife lists teams still alive. registerTeams
 * has to run first, because getFreeTeam, setAutoTeam, setMeta and onInvClick call size() on
 * team.get(t) without a null check. In the lobby a right click with a bed opens a wool menu built
 * by setMeta, and clicking an icon moves the player between teams; setAutoTeam places whoever is
 * left. In game, teammates can't hurt each other and chat stays within the team unless prefixed
 * with "@all". Main.inseln 12, 8 or any other value picks which Team values are in play.
 */
package de.pelrania.skywars.listener;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.util.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Teams implements Listener{

	
	public static ItemStack orange = new ItemStack(Material.WOOL, 1, (short) 1);
	public static ItemStack rosa = new ItemStack(Material.WOOL, 1, (short) 1);
	public static ItemStack hellblau = new ItemStack(Material.WOOL, 1, (short) 1);
	public static ItemStack gelb = new ItemStack(Material.WOOL, 1, (short) 1);		
	public static ItemStack hellgrün = new ItemStack(Material.WOOL, 1, (short) 1);
	public static ItemStack schwarz = new ItemStack(Material.WOOL, 1, (short) 1);
	
	
	public static ItemStack rot = new ItemStack(Material.WOOL, 1, (short) 1);
	public static ItemStack dunkelgrün = new ItemStack(Material.WOOL, 1, (short) 1);
	public static ItemStack weiß = new ItemStack(Material.WOOL);
	public static ItemStack blau = new ItemStack(Material.WOOL, 1, (short) 11);
	public static ItemStack grau = new ItemStack(Material.WOOL, 1, (short) 1);
	public static ItemStack hellgrau = new ItemStack(Material.WOOL, 1, (short) 1);
	
	/**
	 * Teams still alive in game; leaveGame removes a team once its last player is gone.
	 */
	public static ArrayList<Team> onlife = new ArrayList<Team>();
	public static HashMap<Team, List<Player>> team = new HashMap<Team, List<Player>>();
	public static HashMap<Player, Team> partyteam = new HashMap<Player, Team>();
	
	/**
	 * Returns the first Team in enum order whose list is empty, using the same inseln filter as
	 * the menu, or null when none is empty.
	 */
	public static Team getFreeTeam(){
		if(Main.inseln == 12){
			for(Team t : Team.values()){
				if(team.get(t).size() == 0)
					return t;
			}
		}else if(Main.inseln == 8){
			for(Team t : Team.values()){
				if(!t.isMore() && team.get(t).size() == 0)
					return t;
			}
		}else{
			for(Team t : Team.values()){
				if(t.is4Team() && team.get(t).size() == 0)
					return t;
			}
		}
		return null;
	}
	
	/**
	 * Gives every Team an empty list; the other methods rely on these entries existing.
	 */
	public static void registerTeams(){
		for(Team team : Team.values())
			Teams.team.put(team, new ArrayList<Player>());
	}
	
	public static void addSpecTab(Player p){
		String name = "§7" + p.getDisplayName();
		p.setPlayerListName(name);
	}
	
	/**
	 * Every online player must already be in pteam, since getSpawn() is called on the lookup;
	 * spawn 3 gives "T3 | " followed by the name.
	 */
	public static void addTeamsTab(){
		for(Player pl : Bukkit.getOnlinePlayers()){
			Team team = Teams.pteam.get(pl);
			String name = "T" + team.getSpawn() + " | " + pl.getName();
			pl.setPlayerListName(name);
		}
	}
	
	/**
	 * Gives each online player without a team the first team whose size is below Main.teams. With
	 * Main.teams 2, a team holding 1 player still takes one more. Main.inseln 8 skips isMore
	 * teams, Main.inseln 12 tries all teams, and anything else tries only is4Team ones.
	 */
	public static void setAutoTeam(){
		// Main.teams is the team size; a team is open while its list is shorter than that.
		int size = Main.teams;
		for(Player p : Bukkit.getOnlinePlayers()){
			// Only players without a team are placed, so earlier menu choices are kept; a player
			// who finds no open team stays without one.
			if(!Teams.pteam.containsKey(p)){
			if(Main.inseln == 8){
				for(Team te : Team.values()){
					if(!te.isMore()){
						int tsize = Teams.team.get(te).size();
						if(size > tsize){
							
							if(!Teams.pteam.containsKey(p)){
								Teams.pteam.put(p, te);
								List<Player> teams = Teams.team.get(te);
								teams.add(p);
								Teams.team.put(te, teams);
							}else{
								Team t = Teams.pteam.get(p);
								Teams.pteam.put(p, te);
								List<Player> teams = Teams.team.get(t);
								teams.remove(p);
								Teams.team.put(t, teams);
								List<Player> tx = Teams.team.get(te);
								tx.add(p);
								Teams.team.put(te, tx);
								
							}
							// The break keeps the player on the first open team, so teams fill up
							// in enum order.
							p.closeInventory();
							break;
						}
						
					}
				}
			}else if(Main.inseln == 12){
				for(Team te : Team.values()){
					int tsize = Teams.team.get(te).size();
					if(size > tsize){
						
						if(!Teams.pteam.containsKey(p)){
							Teams.pteam.put(p, te);
							// The 12-island branch creates a missing list before using it; the
							// other branches rely on registerTeams.
							if(!Teams.team.containsKey(te)){
								Teams.team.put(te, new ArrayList<Player>());
							}
							
							List<Player> teams = Teams.team.get(te);
							teams.add(p);
							Teams.team.put(te, teams);
						}else{
							Team t = Teams.pteam.get(p);
							if(!Teams.team.containsKey(te)){
								Teams.team.put(te, new ArrayList<Player>());
							}
							Teams.pteam.put(p, te);
							List<Player> teams = Teams.team.get(t);
							teams.remove(p);
							Teams.team.put(t, teams);
							List<Player> tx = Teams.team.get(te);
							tx.add(p);
							Teams.team.put(te, tx);
							
						}
						p.closeInventory();
						// Only this branch tells the player which team they got.
						p.sendMessage(Messages.getMessage("teams.autoteam", te.getHash()));
						break;
						
					}
				}
		
			}else{
				for(Team te : Team.values()){
					if(te.is4Team()){
						int tsize = Teams.team.get(te).size();
						if(size > tsize){
							
							if(!Teams.pteam.containsKey(p)){
								Teams.pteam.put(p, te);
								List<Player> teams = Teams.team.get(te);
								teams.add(p);
								Teams.team.put(te, teams);
							}else{
								Team t = Teams.pteam.get(p);
								Teams.pteam.put(p, te);
								List<Player> teams = Teams.team.get(t);
								teams.remove(p);
								Teams.team.put(t, teams);
								List<Player> tx = Teams.team.get(te);
								tx.add(p);
								Teams.team.put(te, tx);
								
							}
							p.closeInventory();
							break;
						}
						
					}
				}
		
			}
			}
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){
			final Player p = (Player) e.getEntity();
			final Player damager = (Player) e.getDamager();
			// Both must be playing; a hit from or on anyone outside Main.ingame is cancelled
			// below.
			if(Main.ingame.contains(p) && Main.ingame.contains(damager)){
				// Players without a team can hurt and be hurt freely.
				if(!Teams.pteam.containsKey(p) || !Teams.pteam.containsKey(damager))
					return;
				if(Teams.pteam.get(p).equals(Teams.pteam.get(damager))){
					e.setCancelled(true);
				}
			}else
				e.setCancelled(true);
		}
		
	}
	
	
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// The team menu is only for players not in the game.
		if(Main.ingame.contains(p))
			return;
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(p.getItemInHand() != null){
				if(p.getItemInHand().getType().equals(Material.BED)){
					// Twelve islands need two rows of 9 slots and 8 fit one row; 4 islands switch
					// to a hopper, whose five slots are filled by getMorespawn below.
					int size = 9;
					if(Main.inseln == 12)
						size = 18;
					Inventory inv = p.getServer().createInventory(null, size, Messages.getMessage("teams.menu.heading"));
					if(Main.inseln == 4)
						inv = p.getServer().createInventory(null, InventoryType.HOPPER, Messages.getMessage("teams.menu.heading"));
					
					if(Main.inseln == 12){
						for(Team t : Team.values()){
							inv.setItem(t.getSlot(), setMeta(p, t));
						}
					}else if(Main.inseln == 8){
						for(Team t : Team.values()){
							if(!t.isMore())
								inv.setItem(t.getSlot(), setMeta(p, t));
						}
					}else{
						for(Team t : Team.values()){
							if(t.is4Team())
								inv.setItem(t.getMorespawn(), setMeta(p, t));
						}
					}
					
					
					p.openInventory(inv);
				}
			}
		}
	}
	
	
	/**
	 * Player to team; each entry must match the player's membership in the team lists.
	 */
	public static HashMap<Player, Team> pteam = new HashMap<Player, Team>();
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// The menu is recognised only by its title, so any inventory with the same title treats
		// clicks as team choices.
		if(e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("teams.menu.heading"))){
			e.setCancelled(true);
			// the raw slot, so a click in the player's own inventory is no team
			int slot = e.getRawSlot();
			
			for(Team team : Team.values()){
				int teamslot = team.getSlot();
				// the four-island menu shows the is4Team icons at getMorespawn
				if(Main.inseln != 12 && Main.inseln != 8)
					teamslot = team.is4Team() ? team.getMorespawn() : -1;
				if(teamslot == slot){
					// A team counts as full when its size equals Main.teams; with Main.teams 2 and
					// two members the click is refused.
					if(Teams.team.get(team).size() == Main.teams){
						p.sendMessage(Messages.getMessage("teams.menu.teamfull"));
						return;
					}
				// Joining or switching updates both maps; clicking one's own open team removes the
				// player and appends them again to the same list.
				if(!Teams.pteam.containsKey(p)){
					Teams.pteam.put(p, team);
					List<Player> teams = Teams.team.get(team);
					teams.add(p);
					Teams.team.put(team, teams);
				}else{
					Team t = Teams.pteam.get(p);
					Teams.pteam.put(p, team);
					List<Player> teams = Teams.team.get(t);
					teams.remove(p);
					Teams.team.put(t, teams);
					List<Player> tx = Teams.team.get(team);
					tx.add(p);
					Teams.team.put(team, tx);
					
				}
				
				p.closeInventory();
				p.sendMessage(Messages.getMessage("teams.joined", team.getHash()));
				// The search ends once the clicked team is handled; a click on a slot no team uses
				// stays cancelled and changes nothing.
				break;
				}
			
		}
			
			
			
		}
		
		
		
		
	}
	
	
	/**
	 * Builds the menu icon for one team as seen by player, and also stores it on the Team with
	 * setItem.
	 */
	public static ItemStack setMeta(Player player, Team team){
		
		
		int subid = 0;
		int size = Main.teams;
		
		// red wool marks a full team
		if(Teams.team.get(team).size() == size){
			subid = 14;
		}
		
		ItemStack item = new ItemStack(Material.WOOL, 1, (short) subid);
		
		List<Player> member = Teams.team.get(team);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§6" + team.getHash());
		List<String> lore = new ArrayList<String>();
		// With one member and Main.teams 2 this reads "Player: 1/2", followed by a divider and
		// each member's display name.
		lore.add("§cPlayer: §6" + member.size() + "/" + size);
		lore.add("§8§m---------------");
		for(Player p : member){
			lore.add(p.getDisplayName());
		}
		
		
		meta.setLore(lore);
		item.setItemMeta(meta);
		
		// The viewer's own team glows, so the menu shows where they are.
		if(Teams.pteam.containsKey(player))
			if(Teams.pteam.get(player).equals(team)){
				item = setEnchanted(item);
			}
		
		team.setItem(item);
	
		return item;
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		
		// Only players with a team get special chat handling; everyone else keeps the default
		// format and recipients.
		if(Teams.pteam.containsKey(p)){
		// With Main.teams 1 there are no teammates, so chat stays public with a plain name format;
		// %2$s is the message in Bukkit's chat format.
		if(Main.teams == 1){
			
			if(!DeathListener.spectator.contains(p))
				e.setFormat(p.getDisplayName() + "§7 » §f%2$s");
			
			return;
			
		}
		if(!DeathListener.spectator.contains(p)){
			
			// "@all" sends the message to everyone instead of only the own team
			if(e.getMessage().startsWith("@all")){
				// replace drops every "@all" in the message, not only the leading one.
				String msg = e.getMessage().replace("@all", "");
				e.setMessage(msg);
				e.setFormat("§4GLOBAL §7|" + p.getDisplayName() + "§7 » §f%2$s");
				return;
			}
			Team team = Teams.pteam.get(p);
		
			// Recipients are cut down to the sender's team list, which includes the sender;
			// spectators skip this and keep the default chat.
			e.getRecipients().clear();
			
			for(Player pl : Teams.team.get(team)){
				e.getRecipients().add(pl);
				e.setFormat(p.getDisplayName() + "§7 » §f%2$s");
				
			}
			
		}
		
		}
		
		
	}
	
	// an empty enchantment list makes the item glow without real enchantments
	public static ItemStack setEnchanted(ItemStack item){
		// asNMSCopy works on a copy, so the passed item is left alone and callers must use the
		// return value, as setMeta does.
		net.minecraft.server.v1_8_R3.ItemStack s = CraftItemStack.asNMSCopy(item);
		NBTTagCompound t = null;
		// An existing tag is reused so other data on the item is kept.
		if(!s.hasTag()){
			t = new NBTTagCompound();
			s.setTag(t);
		}
		if(t == null)
			t = s.getTag();
		NBTTagList e = new NBTTagList();
		t.set("ench", e);
		s.setTag(t);
		// asCraftMirror wraps the changed copy as a Bukkit item.
		return CraftItemStack.asCraftMirror(s);
	}
	
	
	
}
