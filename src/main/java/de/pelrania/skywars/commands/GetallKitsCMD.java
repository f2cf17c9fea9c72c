/*
 * Grants or removes every kit for the player who runs the command, with one executor serving both
 * commands by checking the command name. getallkits adds every KitType to the sender through
 * KitsSQL. removeallkits removes each one the same way. Both are keyed by the UUID string and the
 * kit's toString.
 */
package de.pelrania.skywars.commands;

import de.pelrania.skywars.config.Messages;
import de.pelrania.skywars.kits.KitType;
import de.pelrania.skywars.mysql.KitsSQL;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GetallKitsCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		// Only a player can run it; the console gets the usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("getallkits")) {
			// Without any of the listed permissions and without operator status, the command
			// returns silently with no message.
			if(!p.hasPermission("skywars.admin") && !p.hasPermission("skywars.allkits") && !p.hasPermission("skywars.youtuber") && !p.isOp()) {
				return true;
			}
			
			for(KitType kits : KitType.values()) {
				// Each kit is written once per run, so repeating the command depends on how
				// KitsSQL handles a kit that is already stored.
				KitsSQL.addKit(p.getUniqueId().toString(), kits.toString());
			}
			
			p.sendMessage(Messages.getMessage("kit.forcekit.allkits"));
			
		}
		if(cmd.getName().equalsIgnoreCase("removeallkits")) {
			if(!p.hasPermission("skywars.admin") && !p.hasPermission("skywars.removeallkits") && !p.hasPermission("skywars.youtuber") && !p.isOp()) {
				return true;
			}
			
			for(KitType kits : KitType.values()) {
				KitsSQL.removeKit(p.getUniqueId().toString(), kits.toString());
			}
			
			p.sendMessage(Messages.getMessage("kit.forcekit.removekits"));
			
		}
		// Returns true even for an unmatched command name, so no usage text is shown.
		return true;
	}

}
