package de.pelrania.skywars.commands;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.listener.JoinListener;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /start needs skywars.admin, skywars.youtuber, skywars.forcestart or op. Others get no reply.
 */
public class StartCMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Only a player can run it; the console gets the usage text.
    if (!(sender instanceof Player)) {
      return false;
    }
    Player p = (Player)sender;
    if (cmd.getName().equalsIgnoreCase("start"))
    {
      if ((!p.hasPermission("skywars.admin")) && (!p.hasPermission("skywars.youtuber")) && (!p.hasPermission("skywars.forcestart")) && (!p.isOp())) {
        return true;
      }
      // Admins and ops start the game at once while the countdown is 60 or more.
      if ((p.hasPermission("skywars.admin")) || (p.isOp())) {
        if (JoinListener.countdown >= 60) {
          JoinListener.startGame();
        }
      }
      // A countdown above 10 is cut to 10 and announced, for example 45 becomes 10. At exactly 60,
      // or at 10 or below, it is left as is.
      if (JoinListener.countdown != 60) {
        if (JoinListener.countdown > 10)
        {
          JoinListener.countdown = 10;
          Bukkit.broadcastMessage(Messages.getMessage("forcestart.started"));
        }
      }
    }
    return true;
  }
}
