/*
 * Handles an unban command on the BungeeCord proxy, for both players and the console. It turns the
 * given name into a UUID, checks that the UUID is banned, clears the ban through MySQL_Methods and
 * then reports the result using message templates from Main, filling in %target% and %operator%.
 * With "-s" as the first argument, the unban is only logged to the console and confirmed to the
 * issuer. Without it, every online player holding banmanager.notify is told as well. Players need
 * banmanager.unban, plus banmanager.silent for the silent form; the console needs neither.
 */
package me.skaliert.banmanager.commands;

import java.util.UUID;

import me.skaliert.banmanager.main.Main;
import me.skaliert.banmanager.mysql.MySQL_Methods;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class UnbanCommand extends Command {
	
	/**
	 * The name is the command label registered with the proxy; no permission is passed to the
	 * superclass, so all permission checks happen inside execute.
	 */
	public UnbanCommand(String name) {
		super(name);
		
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Players are checked for permissions and named in %operator%; the console path skips
		// permission checks and is always shown as CONSOLE.
		if ((sender instanceof ProxiedPlayer)) {
			ProxiedPlayer player = (ProxiedPlayer) sender;
			if (player.hasPermission("banmanager.unban")) {
				if(args.length == 2) {
					// If the first argument is "-s" but the player lacks banmanager.silent, or is
					// any other word, the two-argument form goes to the usage message and is never
					// treated as a name.
					if(args[0].equalsIgnoreCase("-s") && player.hasPermission("banmanager.silent")) {
						String username = args[1];
						UUID uuid = MySQL_Methods.getUUID(username);
						if(uuid != null) {
							if(MySQL_Methods.isBanned(uuid)) {
								MySQL_Methods.setUnbanned(uuid);
								// Even a silent unban is written to the console log; only the
								// broadcast to other players is skipped.
								BungeeCord.getInstance().getConsole().sendMessage(Main.getUnbanBroadcast().replace("%target%", username).replace("%operator%", player.getName()));
								player.sendMessage(Main.getUnbanSilentMessage().replace("%target%", username).replace("%operator%", player.getName()));
							} else {
								player.sendMessage(Main.getNotBannedMessage());
							}
						} else {
							player.sendMessage(Main.getNeverPlayedMessage());
						}
					} else {
						// Players with the silent permission see the usage text that includes the
						// -s form.
						if(player.hasPermission("banmanager.silent")) {
							player.sendMessage(Main.getUnbanUsageSilent());
						} else {
							player.sendMessage(Main.getUnbanUsage());
						}
					}
				} else if(args.length == 1) {
						String username = args[0];
						UUID uuid = MySQL_Methods.getUUID(username);
						if(uuid != null) {
							if(MySQL_Methods.isBanned(uuid)) {
								MySQL_Methods.setUnbanned(uuid);
								BungeeCord.getInstance().getConsole().sendMessage(Main.getUnbanBroadcast().replace("%target%", username).replace("%operator%", player.getName()));
								// The issuer gets no separate confirmation here and sees the
								// broadcast only if they hold banmanager.notify themselves.
								for(ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
									if(current.hasPermission("banmanager.notify")) {
										current.sendMessage(Main.getUnbanBroadcast().replace("%target%", username).replace("%operator%", player.getName()));
									}
								}
							} else {
								player.sendMessage(Main.getNotBannedMessage());
							}
						} else {
							player.sendMessage(Main.getNeverPlayedMessage());
						}
				} else {
					if(player.hasPermission("banmanager.silent")) {
						player.sendMessage(Main.getUnbanUsageSilent());
					} else {
						player.sendMessage(Main.getUnbanUsage());
					}
				}

			} else {
				player.sendMessage(Main.getPermissionMessage());
			}

		} else {
			// The console needs no permission, so "-s" is honoured whenever it is the first of two
			// arguments.
			if(args.length == 2) {
				if(args[0].equalsIgnoreCase("-s")) {
					String username = args[1];
					UUID uuid = MySQL_Methods.getUUID(username);
					if(uuid != null) {
						if(MySQL_Methods.isBanned(uuid)) {
							MySQL_Methods.setUnbanned(uuid);
							BungeeCord.getInstance().getConsole().sendMessage(Main.getUnbanBroadcast().replace("%target%", username).replace("%operator%", "CONSOLE"));
						} else {
							sender.sendMessage(Main.getNotBannedMessage());
						}
					} else {
						sender.sendMessage(Main.getNeverPlayedMessage());
					}
				} else {
					// Console usage errors always show the silent variant, since the console may
					// use both forms.
					sender.sendMessage(Main.getUnbanUsageSilent());
				}
			} else if(args.length == 1) {
					String username = args[0];
					UUID uuid = MySQL_Methods.getUUID(username);
					if(uuid != null) {
						if(MySQL_Methods.isBanned(uuid)) {
							MySQL_Methods.setUnbanned(uuid);
							BungeeCord.getInstance().getConsole().sendMessage(Main.getUnbanBroadcast().replace("%target%", username).replace("%operator%", "CONSOLE"));
							for(ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
								if(current.hasPermission("banmanager.notify")) {
									current.sendMessage(Main.getUnbanBroadcast().replace("%target%", username).replace("%operator%", "CONSOLE"));
								}
							}
						} else {
							sender.sendMessage(Main.getNotBannedMessage());
						}
					} else {
						sender.sendMessage(Main.getNeverPlayedMessage());
					}
			} else {
				sender.sendMessage(Main.getUnbanUsageSilent());
			}
		}

	}

	
}
