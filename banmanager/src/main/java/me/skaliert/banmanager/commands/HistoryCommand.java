/*
 * Handles a BungeeCord proxy command that shows a named player's stored punishment history, looked
 * up through MySQL_Methods. A player sender needs the banmanager.history permission, while any
 * other sender, such as the console, skips that check and follows the same steps. The name is
 * resolved to a UUID, a start message is sent at once, and a task on the proxy scheduler sends the
 * entries three seconds later. Each entry becomes one templated line, followed by a completion
 * message, or a never-banned message when the history is empty.
 */
package me.skaliert.banmanager.commands;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.skaliert.banmanager.main.Main;
import me.skaliert.banmanager.mysql.MySQL_Methods;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class HistoryCommand extends Command {

	/**
	 * Only the command name reaches the base class, so no permission is attached at registration
	 * and execute does the check itself.
	 */
	public HistoryCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer player = (ProxiedPlayer) sender;
			
			if (player.hasPermission("banmanager.history")) {
				
				// Exactly one argument, the target name, is accepted; zero or several get the
				// usage message.
				if (args.length == 1) {
					String username = args[0];
					UUID uuid = MySQL_Methods.getUUID(username);
					// A null UUID means the name has no stored entry, reported as never having
					// played.
					if (uuid != null) {
						int size = MySQL_Methods.getHistoryIds(uuid).size();
						if (size != 0) {
							// The list's text form is flattened into ids, for example "[3, 7]"
							// becomes "3 7" and then {"3", "7"}; the list is queried a second time
							// here, and the loop below relies on this array having at least size
							// elements.
							String[] ids = MySQL_Methods.getHistoryIds(uuid).toString().replace("[", "").replace("]", "").replace(",", "").split(" ");
							player.sendMessage(Main.getHistoryStart().replace("%target%", username));
							// The start message goes out immediately, and the entry lines follow
							// from this task after a three second delay.
							BungeeCord.getInstance().getScheduler().schedule(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									for(int i = 0; i < size; i++) {
										String reason = MySQL_Methods.getHistoryReason(ids[i]);
										String operator = MySQL_Methods.getHistoryOperator(ids[i]);
										String bandate = MySQL_Methods.getHistoryBandate(ids[i]);
										long expire = MySQL_Methods.getHistoryExpireMillis(ids[i]);
										// An expiry of 0 marks a permanent punishment, shown as
										// "permanent" instead of a date.
										if (expire == 0) {
											player.sendMessage(Main.getHistoryOutput()
												    .replace("%reason%", reason)
												    .replace("%operator%", operator)
												    .replace("%bandate%", bandate)
												    .replace("%date%", "permanent"));							
									} else {
										Date date = new Date();
										date.setTime(expire);
										// SimpleDateFormat uses the JVM's default time zone, so
										// expiry times appear in the proxy's local time.
										SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
										String expireD = sdf.format(date);
											
										player.sendMessage(Main.getHistoryOutput()
											    .replace("%reason%", reason)
											    .replace("%operator%", operator)
											    .replace("%bandate%", bandate)
											    .replace("%date%", expireD));
									}
								}
								// Sent after the loop so the completion line always follows every
								// entry line.
								player.sendMessage(Main.getHistoryComplete().replace("%target%", username));
								}
							}, 3, TimeUnit.SECONDS);
						} else {
							// An empty history still sends the start message, then the
							// never-banned message after the same delay, keeping both cases
							// consistent.
							player.sendMessage(Main.getHistoryStart().replace("%target%", username));
							BungeeCord.getInstance().getScheduler().schedule(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									player.sendMessage(Main.getNeverBanned());
								}
							}, 3, TimeUnit.SECONDS);
						}
					} else {
						player.sendMessage(Main.getNeverPlayedMessage());
					}
				} else {
					player.sendMessage(Main.getHistoryUsage());
				}
			} else {
				player.sendMessage(Main.getPermissionMessage());
			}
		} else {
			
			// The non-player branch repeats the player logic without any permission check,
			// replying through the generic sender.
			if (args.length == 1) {
				String username = args[0];
				UUID uuid = MySQL_Methods.getUUID(username);
				if (uuid != null) {
					int size = MySQL_Methods.getHistoryIds(uuid).size();
					if (size != 0) {
						// Same id flattening as in the player branch; each id is passed to the
						// per-entry lookups as a string.
						String[] ids = MySQL_Methods.getHistoryIds(uuid).toString().replace("[", "").replace("]", "").replace(",", "").split(" ");
						sender.sendMessage(Main.getHistoryStart().replace("%target%", username));
						BungeeCord.getInstance().getScheduler().schedule(Main.instance, new Runnable() {
							
							@Override
							public void run() {
								for(int i = 0; i < size; i++) {
									String reason = MySQL_Methods.getHistoryReason(ids[i]);
									String operator = MySQL_Methods.getHistoryOperator(ids[i]);
									String bandate = MySQL_Methods.getHistoryBandate(ids[i]);
									long expire = MySQL_Methods.getHistoryExpireMillis(ids[i]);
									if (expire == 0) {
										sender.sendMessage(Main.getHistoryOutput()
											    .replace("%reason%", reason)
											    .replace("%operator%", operator)
											    .replace("%bandate%", bandate)
											    .replace("%date%", "permanent"));							
								} else {
									Date date = new Date();
									date.setTime(expire);
									SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
									String expireD = sdf.format(date);
										
									sender.sendMessage(Main.getHistoryOutput()
										    .replace("%reason%", reason)
										    .replace("%operator%", operator)
										    .replace("%bandate%", bandate)
										    .replace("%date%", expireD));
								}
							}
							sender.sendMessage(Main.getHistoryComplete().replace("%target%", username));
							}
						}, 3, TimeUnit.SECONDS);
					} else {
						sender.sendMessage(Main.getHistoryStart().replace("%target%", username));
						// Empty history for a non-player sender: start message now, never-banned
						// message after three seconds.
						BungeeCord.getInstance().getScheduler().schedule(Main.instance, new Runnable() {
			
							@Override
							public void run() {
								sender.sendMessage(Main.getNeverBanned());
							}
						}, 3, TimeUnit.SECONDS);
					}
				} else {
					sender.sendMessage(Main.getNeverPlayedMessage());
				}
			} else {
				sender.sendMessage(Main.getHistoryUsage());
			}
			
		}
	}
}
