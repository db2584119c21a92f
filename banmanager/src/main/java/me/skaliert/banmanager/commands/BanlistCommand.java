/*
 * Lists banned entries from MySQL_Methods.getBanlist, one prefixed line each, between two divider
 * lines, with an active-bans count before the closing divider. Console senders get the list with
 * no permission or argument checks. Players need banmanager.banlist and must give no arguments.
 */
package me.skaliert.banmanager.commands;

import me.skaliert.banmanager.main.Main;
import me.skaliert.banmanager.mysql.MySQL_Methods;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class BanlistCommand extends Command {

	public BanlistCommand(String name) {
		super(name);
	}

	
	@Override
	public void execute(CommandSender sender, String[] args) {

		if (!(sender instanceof ProxiedPlayer)) {

			// The list's toString form loses its brackets and commas and is split on spaces, so
			// "[alice, bob]" becomes "alice bob" and then the array {alice, bob}.
			String joinedBanlist = MySQL_Methods.getBanlist().toString().replace("[", "").replace("]", "").replace(",", "");
			String[] banlist = joinedBanlist.split(" ");
			
			sender.sendMessage(Main.getPrefix() + " §c§m-----------------");
			
			// An empty list splits to one empty string, but a bound of zero sends no entry line.
			for (int i = 0; i < MySQL_Methods.getBanlist().size(); i++) {

				sender.sendMessage(Main.getPrefix() + " §8-§e " + banlist[i]);
				
			}

			sender.sendMessage(Main.getBanlistActivebans().replace("%amount%", MySQL_Methods.getBanlist().size() + ""));

			sender.sendMessage(Main.getPrefix() + " §c§m-----------------");
			

			
		} else {

			ProxiedPlayer p = (ProxiedPlayer) sender;

			if (p.hasPermission("banmanager.banlist")) {

				// Any argument makes a player get only the usage message.
				if (args.length == 0) {

					String joinedBanlist = MySQL_Methods.getBanlist().toString().replace("[", "").replace("]", "").replace(",", "");
					String[] banlist = joinedBanlist.split(" ");
					
					p.sendMessage(Main.getPrefix() + " §c§m-----------------");
					
					for (int i = 0; i < MySQL_Methods.getBanlist().size(); i++) {

						p.sendMessage(Main.getPrefix() + " §8-§e " + banlist[i]);
						
					}

					p.sendMessage(Main.getBanlistActivebans().replace("%amount%", MySQL_Methods.getBanlist().size() + ""));

					p.sendMessage(Main.getPrefix() + " §c§m-----------------");
					

				} else {

					p.sendMessage(Main.getBanlistUsage());

				}

			} else {

				p.sendMessage(Main.getPermissionMessage());

			}

		}
		
	}

}
