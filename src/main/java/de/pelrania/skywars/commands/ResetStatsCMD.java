/*
 * Sets every stored stat to zero, either for one player looked up by name or, with the argument
 * "all", for each UUID from SQLStats.getPlayers. Players need skywars.admin or op, and the console
 * is not checked.
 */
package de.pelrania.skywars.commands;

import de.pelrania.skywars.api.UUIDFetcher;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.mysql.SQLStats;
import de.pelrania.skywars.util.StatsEnum;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetStatsCMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arg)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      if ((!p.hasPermission("skywars.admin")) && (!p.isOp())) {
        return true;
      }
    }
    // Exactly one argument is expected; any other count gets the usage line.
    if (arg.length == 1)
    {
      String name = arg[0];
      if (name.equalsIgnoreCase("all"))
      {
        List<String> players = SQLStats.getPlayers();
        // Every StatsEnum value is zeroed for each listed UUID, and the "all" branch sends no
        // confirmation.
        for (String uuid : players) {
          for (StatsEnum stats : StatsEnum.values()) {
            SQLStats.setStats(uuid, stats, 0);
          }
        }
        return true;
      }
      String uuid = "";
      try
      {
        // Any exception here, including the NullPointerException from toString if getUUID returned
        // null, ends in the player-not-found message.
        uuid = UUIDFetcher.getUUID(arg[0]).toString();
      }
      catch (Exception e)
      {
        sender.sendMessage(Messages.getMessage("stats.reset.playernotfound"));
        return true;
      }
      for (StatsEnum stats : StatsEnum.values()) {
        SQLStats.setStats(uuid, stats, 0);
      }
      sender.sendMessage("Stats resettet.");
    }
    else
    {
      sender.sendMessage("§c/resetstats");
    }
    return true;
  }
}
