/*
 * Handles the /map setup command for players with skywars.admin or op. With no arguments it lists
 * the setup help; otherwise the first argument picks a subcommand. Subcommands register maps in
 * MapManager, store spawn, spectator and border points under "map.<name>..." keys in the
 * "locations" store, and load or enter map worlds. Others manage the saved copies kept by
 * MapReset, or read and change ratings and free status through LikeSQL. Most branches check the
 * argument count and the map's existence before writing, and all paths for a player return true.
 */
package de.pelrania.skywars.commands;

import de.pelrania.skywars.api.MapReset;
import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.main.Main;
import de.pelrania.skywars.mysql.LikeSQL;
import de.pelrania.skywars.util.Locations;
import de.pelrania.skywars.util.MapManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MapCMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Only a player can run it; the console gets the usage text.
    if (!(sender instanceof Player)) {
      return false;
    }
    final Player p = (Player)sender;
    // Shared by the mapreset reset and create branches for the world each of them loads.
    World w;
    if (cmd.getName().equalsIgnoreCase("map"))
    {
      // Players without the permission or op fall through to the final return true and get no
      // reply.
      if ((p.hasPermission("skywars.admin")) || (p.isOp()))
      {
        if (args.length == 0)
        {
          p.sendMessage(Messages.getMessage("map.setup.help.create"));
          p.sendMessage(Messages.getMessage("map.setup.help.setspawn"));
          p.sendMessage(Messages.getMessage("map.setup.help.setspecspawn"));
          p.sendMessage(Messages.getMessage("map.setup.help.teleport"));
          p.sendMessage(Messages.getMessage("map.setup.help.border"));
          p.sendMessage(Messages.getMessage("map.setup.help.ranking"));
          p.sendMessage(Messages.getMessage("map.setup.help.disablereset"));
          p.sendMessage(Messages.getMessage("map.setup.help.allranking"));
          p.sendMessage(Messages.getMessage("map.setup.help.status"));
        }
        else if (args[0].equalsIgnoreCase("mapreset") && args.length > 1)
        {
          // The info, delete and reset tests below are separate ifs rather than else-ifs, but
          // args[1] can equal at most one of these words.
          if (args[1].equalsIgnoreCase("info"))
          {
            p.sendMessage("§7Deutsch: Der Map Reset des Skywars Plugins arbeitet so: ");
            p.sendMessage("§7Beim ersten Start des Servers wird eine Kopie erstellt, welche dann bei den restlichen Starts immer rein kopiert wird.");
            p.sendMessage("§7Möchtest du den Map Reset zurücksetzen (Beim nächsten Start wird dann eine neue Kopie der Map erstellt, so mache vor Ende des Spieles) §c/map mapreset delete [Map]");
            p.sendMessage("§7Wenn du hilfe brauchst kontaktiere MapHelper auf seiner Webseite (http://support.example/index.html) und logge dich dort ein.");
            p.sendMessage("§7Manueller Mapreset: §c/map mapreset reset [Map]");
            
            p.sendMessage("");
            
            p.sendMessage("§7English: The map reset of the Skywars plugin works like this:");
            p.sendMessage("§7When the server is started for the first time, a copy will be created, which will then always be clean during the current starts.");
            p.sendMessage("§7 Would you like to reset the card reset? §c/map mapreset delete [Map]");
            p.sendMessage("§7If you need help contact MapHelper on his Webside (http://support.example/index.html) and Login there.");
            p.sendMessage("§7Manuell Mapreset: §c/map mapreset reset [Map]");
            
          }
          if (args[1].equalsIgnoreCase("delete"))
          {
            if (args.length != 3)
            {
              p.sendMessage("§c/map mapreset delete [Map]");
            }
            else
            {
              String map = args[2];
              // Only a map with a saved copy can have that copy deleted; otherwise the player gets
              // an error and nothing is touched.
              if (!MapReset.worldSaved(map)) {
                p.sendMessage("§4This world is not saved!");
                return true;
              }
              MapReset.deleteWorldSave(map);
              p.sendMessage("§cMap deleted");
            }
          }
          if (args[1].equalsIgnoreCase("reset")) {
            if (args.length != 3)
            {
              p.sendMessage("§c/map mapreset reset [Map]");
            }
            else
            {
              String map = args[2];
              if (!MapReset.worldSaved(map)) {
                p.sendMessage("§4This world is not saved!");
                return true;
              }
              w = null;
              // resetWorld needs a loaded World. A map not yet loaded is loaded with the plugin's
              // clean-world generator, and one already loaded is reused as is.
              if (Bukkit.getWorld(map) == null) {
                w = Bukkit.createWorld(WorldCreator.name(map).generator(Main.getCleanWorld()));
              } else {
                w = Bukkit.getWorld(map);
              }
              MapReset.resetWorld(w);
              p.sendMessage("§cMap resettet.");
            }
          }
        }
        else if (args[0].equalsIgnoreCase("create"))
        {
          // create needs exactly name, amount, teams and author, as in "/map create Sky 8 1
          // Builder". Any other count gets no reply.
          if (args.length == 5)
          {
            String name = args[1];
            int amount = Integer.parseInt(args[2]);
            int teams = Integer.parseInt(args[3]);
            String author = args[4];
            if (MapManager.containsMap(name)) {
              p.sendMessage(Messages.getMessage("map.alreadyexists"));
              return true;
            }
            // Only 4, 8 or 12 pass. An amount of 6, for example, fails all three comparisons and
            // resends the create help line.
            if ((amount != 8) && (amount != 12) && (amount != 4))
            {
              p.sendMessage(Messages.getMessage("map.setup.help.create"));
              return true;
            }
            // teams must be 1 or 2, and anything else resends the same help line.
            if ((teams != 1) && (teams != 2))
            {
              p.sendMessage(Messages.getMessage("map.setup.help.create"));
              return true;
            }
            MapManager.createMap(name, amount, teams, author);
            p.sendMessage(Messages.getMessage("map.setup.created", new String[] { name, amount + "" }));
            
            // The map is registered before its world is loaded here, without the clean-world
            // generator used by teleport and reset. The creator is then sent to its spawn in
            // creative mode.
            w = Bukkit.createWorld(WorldCreator.name(name));
            p.teleport(w.getSpawnLocation());
            p.setGameMode(GameMode.CREATIVE);
          }
        }
        else if (args[0].equalsIgnoreCase("setspawn"))
        {
          if (args.length == 3)
          {
            String name = args[1];
            int spawn = Integer.parseInt(args[2]);
            if (!MapManager.containsMap(name))
            {
              p.sendMessage(Messages.getMessage("map.dontexists"));
              return true;
            }
            Integer amount = MapManager.getMapsize(name);
            // The spawn number may not exceed the map's size from MapManager. On an 8-spawn map,
            // spawn 9 is refused with 8 in the message, while 8 is stored. A size of zero or less
            // refuses every spawn.
            if ((spawn > amount) || (amount <= 0))
            {
              p.sendMessage(Messages.getMessage("map.setup.spawn.tomutch", new String[] { amount + "" }));
              return true;
            }
            // For map Sky and spawn 3 this gives the key "map.Sky.spawn.3", which is stored with
            // the player's current location.
            String file = "map." + name + ".spawn." + spawn;
            Locations.setLocation(p.getLocation(), file, "locations");
            p.sendMessage(Messages.getMessage("map.setup.spawn.set", new String[] { name, spawn + "" }));
          }
        }
        else if (args[0].equalsIgnoreCase("setspectatorspawn"))
        {
          if (args.length == 2)
          {
            String name = args[1];
            if (!MapManager.containsMap(name))
            {
              p.sendMessage(Messages.getMessage("map.dontexists"));
              return true;
            }
            // A map has a single spectator point, so setting it again overwrites the previous one.
            String file = "map." + name + ".spec";
            Locations.setLocation(p.getLocation(), file, "locations");
            p.sendMessage(Messages.getMessage("map.setup.specspawnset", new String[] { name }));
          }
        }
        else if (args[0].equalsIgnoreCase("teleport"))
        {
          if (args.length == 2)
          {
            String name = args[1];
            if (!MapManager.containsMap(name))
            {
              p.sendMessage(Messages.getMessage("map.dontexists"));
              return true;
            }
            // Lands the admin 20 blocks above the world spawn, in creative mode. A world that is not
            // loaded is loaded first, with the plugin's clean-world generator.
            p.teleport(Bukkit.createWorld(WorldCreator.name(name).generator(Main.getCleanWorld())).getSpawnLocation().add(0.0D, 20.0D, 0.0D));
            p.setGameMode(GameMode.CREATIVE);
            p.sendMessage(Messages.getMessage("map.setup.tpt", new String[] { name }));
          }
        }
        else if (args[0].equalsIgnoreCase("disablereset"))
        {
          // disablereset takes no map argument and deletes the saved copy of Main.map, without the
          // worldSaved check the mapreset delete branch does.
          MapReset.deleteWorldSave(Main.map);
          p.sendMessage(Main.Prefix + "§cMap Reset disablet.");
        }
        else if (args[0].equalsIgnoreCase("setborder"))
        {
          if (args.length == 2)
          {
            String name = args[1];
            if (!MapManager.containsMap(name))
            {
              p.sendMessage(Messages.getMessage("map.dontexists"));
              return true;
            }
            // The border is one location per map, taken from where the player stands.
            String file = "map." + name + ".border";
            Locations.setLocation(p.getLocation(), file, "locations");
            p.sendMessage(Messages.getMessage("map.setup.borderset", new String[] { name }));
          }
        }
        else if (args[0].equalsIgnoreCase("getbewertung"))
        {
          if (args.length == 2)
          {
            String name = args[1];
            if (!MapManager.containsMap(name))
            {
              p.sendMessage(Messages.getMessage("map.dontexists"));
              return true;
            }
            // isFreeMap selects the first colour prefix when true and the second otherwise, so the
            // line's colour shows the map's free status.
            boolean status = LikeSQL.isFreeMap(name);
            String prefix = "§a";
            if (!status) {
              prefix = "§c";
            }
            // The value read with true is divided by the one read with false. With 0 as the
            // divisor the result stays 0.0 instead of becoming Infinity or NaN.
            int gesammt = LikeSQL.getInfo(name, true);
            int votes = LikeSQL.getInfo(name, false);
            double durchschnitt = 0.0D;
            if (votes != 0)
            {
              durchschnitt = (double)gesammt / votes;
              // Math.round of the value times 100, divided by 100.0, keeps two decimals. For 10
              // and 3, 3.3333 becomes 333.33, then 333, then 3.33.
              durchschnitt = Math.round(durchschnitt * 100.0D) / 100.0D;
            }
            p.sendMessage(Main.Prefix + prefix + Messages.getMessage("map.ranking.quote") + durchschnitt);
          }
        }
        else
        {
          if (args[0].equalsIgnoreCase("getallbewertungen"))
          {
            // This runs for any argument count and prints one "name : average" line per map from
            // MapManager.getMaps, computed the same way as in getbewertung.
            for (String name : MapManager.getMaps())
            {
              int gesammt = LikeSQL.getInfo(name, true);
              int votes = LikeSQL.getInfo(name, false);
              boolean status = LikeSQL.isFreeMap(name);
              String prefix = "§a";
              if (!status) {
                prefix = "§c";
              }
              double durchschnitt = 0.0D;
              // A zero first value is also caught here, which gives the same 0.0 the division
              // would.
              if ((gesammt != 0) && (votes != 0))
              {
                durchschnitt = (double)gesammt / votes;
                durchschnitt = Math.round(durchschnitt * 100.0D) / 100.0D;
              }
              p.sendMessage(Main.Prefix + prefix + name + " : " + durchschnitt);
            }
            return true;
          }
          // The map check runs before the argument check, so "/map changestatus Unknown" reports
          // the missing map rather than asking for true or false.
          if (args[0].equalsIgnoreCase("changestatus") && args.length > 1)
          {
            String name = args[1];
            if (!MapManager.containsMap(name))
            {
              p.sendMessage(Messages.getMessage("map.dontexists"));
              return true;
            }
            if (args.length != 3 || (!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")))
            {
              p.sendMessage(Messages.getMessage("map.disablemap.truefalse"));
              return true;
            }
            // "true" or "false", in any letter case.
            boolean b = Boolean.parseBoolean(args[2]);
            
            // The stored flag is the one isFreeMap reads back to colour the rating lines.
            LikeSQL.setFreeMap(name, b);
            p.sendMessage(Messages.getMessage("map.disablemap.changed"));
          }
        }
      }
      // This is also the reply-less path for a player without skywars.admin or op.
      return true;
    }
    return true;
  }
}
