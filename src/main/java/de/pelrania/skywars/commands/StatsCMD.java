/*
 * Shows stats for /stats: the sender's own through Stats, or another player's through SQLStats
 * after their name is resolved to a UUID. Nothing happens while Settings.stats is off. A shared
 * list acts as a cooldown: each accepted query adds the sender, a task scheduled 60 ticks later
 * removes them, and anyone still listed gets stats.delay instead. Both paths print the same block,
 * including a K/D rounded to two places.
 */
package de.pelrania.skywars.commands;

import de.pelrania.skywars.api.UUIDFetcher;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.config.Settings;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.SQLStats;
import de.pelrania.skywars.mysql.Stats;
import de.pelrania.skywars.util.StatsEnum;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCMD
  implements CommandExecutor
{
  /**
   * Shared across all calls. Only onCommand adds a player, and only the scheduled task removes
   * them.
   */
  public static ArrayList<Player> stats = new ArrayList<Player>();
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Only a player can run it; the console gets the usage text.
    if (!(sender instanceof Player)) {
      return false;
    }
    final Player p = (Player)sender;
    if (!Settings.stats) {
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("stats"))
    {
      if (stats.contains(p))
      {
        p.sendMessage(Messages.getMessage("stats.delay"));
        return true;
      }
      // The sender is added before any lookup, so a failed name lookup still starts the cooldown.
      stats.add(p);
      // cooldown: allow the next query after 60 ticks
      Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable()
      {
        @Override
        public void run()
        {
          StatsCMD.stats.remove(p);
        }
      }, 60L);
      if (args.length == 0)
      {
        int kills = Stats.getStats(p, StatsEnum.KILLS);
        int deaths = Stats.getStats(p, StatsEnum.DEATHS);
        double kdr = 0.0D;
        // K/D stays 0.0 when either count is 0, so 5 kills and 0 deaths show 0.0. For 7 and 3,
        // 2.333 rounds to 2.33.
        if ((kills != 0) && (deaths != 0)) {
          kdr = (double)kills / deaths;
        }
        double kd = Math.round(kdr * 100.0D) / 100.0D;
        
        p.sendMessage(Main.Prefix + "§8§m------------------§r§8| §6Stats §8§m|------------------");
        p.sendMessage(Messages.getMessage("stats.show.player") + p.getName());
        p.sendMessage(Messages.getMessage("stats.show.rank") + Stats.getRank(p));
        // These lines read kills and deaths again through Stats instead of reusing the values
        // above.
        p.sendMessage(Messages.getMessage("stats.show.kills") + Stats.getStats(p, StatsEnum.KILLS));
        p.sendMessage(Messages.getMessage("stats.show.deaths") + Stats.getStats(p, StatsEnum.DEATHS));
        p.sendMessage(Messages.getMessage("stats.show.wins") + Stats.getStats(p, StatsEnum.WINNS));
        p.sendMessage(Messages.getMessage("stats.show.kd") + kd);
        p.sendMessage(Messages.getMessage("stats.show.games") + Stats.getStats(p, StatsEnum.GAMES));
        p.sendMessage(Main.Prefix + "§8§m--------------------------------------------");
      }
      else
      {
        String uuid = "";
        try
        {
          // Any exception from the lookup, including a null result failing on toString, ends with
          // the player-not-found message.
          uuid = UUIDFetcher.getUUID(args[0]).toString();
        }
        catch (Exception e)
        {
          p.sendMessage(Messages.getMessage("stats.reset.playernotfound"));
          return true;
        }
        int kills = SQLStats.getStats(uuid, StatsEnum.KILLS);
        int deaths = SQLStats.getStats(uuid, StatsEnum.DEATHS);
        double kdr = 0.0D;
        if ((kills != 0) && (deaths != 0)) {
          kdr = (double)kills / deaths;
        }
        double kd = Math.round(kdr * 100.0D) / 100.0D;
        
        p.sendMessage(Main.Prefix + "§8§m------------------§r§8| §6Stats §8§m|------------------");
        // The name is shown as typed, not as stored.
        p.sendMessage(Messages.getMessage("stats.show.player") + args[0]);
        // Rank, wins and games are looked up by the resolved UUID string.
        p.sendMessage(Messages.getMessage("stats.show.rank") + SQLStats.getRank(uuid));
        p.sendMessage(Messages.getMessage("stats.show.kills") + kills);
        p.sendMessage(Messages.getMessage("stats.show.deaths") + deaths);
        p.sendMessage(Messages.getMessage("stats.show.wins") + SQLStats.getStats(uuid, StatsEnum.WINNS));
        p.sendMessage(Messages.getMessage("stats.show.kd") + kd);
        p.sendMessage(Messages.getMessage("stats.show.games") + SQLStats.getStats(uuid, StatsEnum.GAMES));
        p.sendMessage(Main.Prefix + "§8§m--------------------------------------------");
      }
    }
    return true;
  }
}
