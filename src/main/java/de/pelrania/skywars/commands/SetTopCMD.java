/*
 * Links leaderboard places to wall signs and fills them from the database. /settop with a place
 * from 1 to 10 parks that place in setpos for the player. The player's next right-click on a wall
 * sign saves that sign's location as "sign.<place>" in the "signs" store and clears the entry.
 * setPos reads SQLStats.getTop and, for each place 1 to 10 found there, writes place, name and
 * wins on the saved sign and sets the head above it to that player.
 */
package de.pelrania.skywars.commands;

import de.pelrania.skywars.api.UUIDFetcher;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.SQLStats;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.StatsEnum;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SetTopCMD
  implements CommandExecutor, Listener
{
  /**
   * Maps a player to the place waiting for their sign click. A second /settop before clicking
   * overwrites the value, and the entry stays until a wall sign is right-clicked.
   */
  public static HashMap<Player, Integer> setpos = new HashMap<Player, Integer>();
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Only a player can run it; the console gets the usage text.
    if (!(sender instanceof Player)) {
      return false;
    }
    Player p = (Player)sender;
    if (cmd.getName().equalsIgnoreCase("settop"))
    {
      if ((!p.hasPermission("skywars.admin")) && (!p.isOp())) {
        return true;
      }
      if (args.length == 0)
      {
        p.sendMessage("§7/settop [1-10] //set the top places");
      }
      else if (args.length == 1)
      {
        int top;
        try
        {
          top = Integer.parseInt(args[0]);
        }
        catch (NumberFormatException e)
        {
          // Non-numeric input becomes 0, which the range test below rejects with the hint.
          top = 0;
        }
        // Only places 1 through 10 are accepted, the same range setPos walks; anything else gets
        // the hint.
        if ((top < 1) || (top > 10))
        {
          p.sendMessage("§7/settop [1-10] //set the top places");
          return true;
        }
        setpos.put(p, top);
        p.sendMessage(Main.Prefix + "§3Click on the sign to place " + top);
      }
    }
    return true;
  }
  
  @EventHandler
  public void onInteract(PlayerInteractEvent e)
  {
    Player p = e.getPlayer();
    // Other actions, other blocks, and players with no pending place leave setpos unchanged.
    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && (e.getClickedBlock() != null) && (e.getClickedBlock().getType().equals(Material.WALL_SIGN)) && 
      (setpos.containsKey(p)))
    {
      Integer pos = setpos.get(p);
      // Saving the same place again replaces the earlier sign's location.
      Locations.setLocation(e.getClickedBlock().getLocation(), "sign." + pos, "signs");
      p.sendMessage(Main.Prefix + "§7You set the sign §e" + pos + " §7.");
      setpos.remove(p);
    }
  }
  
  public static void setPos()
  {
    // Keys are places and values are UUID strings; places missing from the map leave their signs
    // untouched.
    HashMap<Integer, String> top = SQLStats.getTop();
    for (int i = 1; i < 11; i++) {
      if (top.containsKey(i))
      {
        // Each place present in top needs a saved location whose block is a sign, or the Sign cast
        // fails.
        Location loc = Locations.getLocation("sign." + i, "signs");
        Sign sign = (Sign)loc.getWorld().getBlockAt(loc).getState();
        UUID uuid = UUID.fromString(top.get(i));
        String name = UUIDFetcher.getName(uuid);
        // The wins are read again per UUID from SQLStats for the fourth line.
        Integer winns = SQLStats.getStats(uuid.toString(), StatsEnum.WINNS);
        sign.setLine(0, Messages.getMessage("stats.top.sign.place") + i);
        sign.setLine(1, "---------------");
        sign.setLine(2, "§l" + name);
        sign.setLine(3, Messages.getMessage("stats.top.sign.wins") + winns);
        sign.update();
        
        // the player's head sits on the block above the sign
        Skull skull = (Skull)loc.getWorld().getBlockAt(loc.add(0.0D, 1.0D, 0.0D)).getState();
        // The head's owner is set by the name UUIDFetcher returned for the UUID.
        skull.setOwner(name);
        skull.update();
      }
    }
  }
}
