/*
 * Stores the admin's current location as "lobby" in the "locations" store via Locations and
 * confirms with lobby.spawnset; players without skywars.admin or op get no reply.
 */
package de.pelrania.skywars.commands;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.util.Locations;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetLobbyCMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Only a player can run it; the console gets the usage text.
    if (!(sender instanceof Player)) {
      return false;
    }
    Player p = (Player)sender;
    if ((!p.hasPermission("skywars.admin")) && (!p.isOp())) {
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("setlobby"))
    {
      Locations.setLocation(p.getLocation(), "lobby", "locations");
      p.sendMessage(Messages.getMessage("lobby.spawnset"));
    }
    return true;
  }
}
