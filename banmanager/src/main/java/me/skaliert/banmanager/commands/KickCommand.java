/*
 * Handles the kick command in a single execute method that branches first on the kind of sender
 * and then on the argument count. Each branch looks up the target among online players only and
 * disconnects it with Main's kick layout. It then sends Main's kick broadcast, with placeholders
 * filled by plain string replacement, to the console and to the chosen recipients. Nothing is kept
 * between calls, and the only shared inputs are Main's message templates and the proxy's player
 * list. Player and console branches repeat the same steps and differ mainly in where the operator
 * name comes from and which permissions are checked.
 */
package me.skaliert.banmanager.commands;

import me.skaliert.banmanager.main.Main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Disconnects an online player with a layout message, then reports the kick to the console and,
 * unless the kick is silent, to every player holding banmanager.notify.
 */
public class KickCommand extends Command {

/**
 * The name is passed to Command's one-argument constructor, which sets no permission, so the
 * hasPermission checks inside execute decide who may kick.
 */
public KickCommand(String name) {
	super(name);
}

/**
 * Accepted forms are "<player>", "<player> <reason...>" and "-s <player> [reason...]". With no
 * reason given, the reason is "kicked by staff".
 */
public void execute(CommandSender sender, String[] args) {
		// Players are checked for banmanager.kick before any argument is read. Every other sender
		// takes the console branch below and skips that check.
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer player = (ProxiedPlayer) sender;
			
			if (player.hasPermission("banmanager.kick")) {
				
				if (args.length == 0) {
					// The usage text mentions the silent flag only to senders who can use it.
					if (player.hasPermission("banmanager.silent")){
						player.sendMessage(Main.getKickUsageSilent());
					} else {
						player.sendMessage(Main.getKickUsage());
					}
				} else if (args.length == 1) {
					// Only online players are found. An offline or unknown name gets the
					// never-played message.
					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
					if (target != null) {
						
						// The operator is filled in before the reason, and %apostrophe% is
						// replaced last with a double quote. For example, the layout "By
						// %operator%: %apostrophe%%reason%%apostrophe%" with operator Alex gives:
						// By Alex: "kicked by staff". A reason that itself contains %apostrophe%
						// also turns into a quote.
						target.disconnect(Main.getKickLayout()
								.replace("%operator%", player.getName())
								.replace("%reason%", "kicked by staff")
								.replace("%apostrophe%", "\""));
						// The target placeholder uses target.getName(), the online player's own
						// name, not the typed argument.
						BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
								.replace("%reason%", "kicked by staff")
								.replace("%operator%", player.getName())
								.replace("%apostrophe%", "\"")
								.replace("%target%", target.getName()));
						// The kicking player gets this broadcast only if they also hold
						// banmanager.notify.
						for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
							if (all.hasPermission("banmanager.notify")) {
								all.sendMessage(Main.getKickBroadcast()
									    .replace("%reason%", "kicked by staff")
									    .replace("%operator%", player.getName())
									    .replace("%apostrophe%", "\"")
									    .replace("%target%", target.getName()));
							}
						}
					} else {
						player.sendMessage(Main.getNeverPlayedMessage());
					}
				} else if (args.length == 2) {
					// "-s" counts as the silent flag only with banmanager.silent. Without it,
					// "/kick -s Steve" falls to the else branch and tries to kick a player named
					// "-s" with reason "Steve".
					if (args[0].equalsIgnoreCase("-s") && player.hasPermission("banmanager.silent")) {
						String username = args[1];
						ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
						if (target != null) {
							// A silent kick is reported only to the operator and the console.
							// Notify holders get nothing.
							player.sendMessage(Main.getKickBroadcast()
								    .replace("%reason%", "kicked by staff")
								    .replace("%operator%", player.getName())
								    .replace("%apostrophe%", "\"")
								    .replace("%target%", target.getName()));
							target.disconnect(Main.getKickLayout()
									.replace("%operator%", player.getName())
									.replace("%reason%", "kicked by staff")
									.replace("%apostrophe%", "\""));
							BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
									    .replace("%reason%", "kicked by staff")
									    .replace("%operator%", player.getName())
									    .replace("%apostrophe%", "\"")
									    .replace("%target%", target.getName()));
						} else {
							player.sendMessage(Main.getNeverPlayedMessage());
						}
					} else {
						// Reached for any two-argument call that is not an allowed silent kick,
						// including "-s" sent by a player without banmanager.silent.
						String username = args[0];
						// With exactly two arguments the reason is one word, and a typed "\n"
						// stays as text.
						String reason = args[1];

						ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
						if (target != null) {
							
							target.disconnect(Main.getKickLayout()
									.replace("%operator%", player.getName())
									.replace("%reason%", reason)
									.replace("%apostrophe%", "\""));
							// The target placeholder here takes the name as typed (username),
							// unlike the one-argument form, which uses target.getName().
							BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
									    .replace("%reason%", reason)
									    .replace("%operator%", player.getName())
									    .replace("%apostrophe%", "\"")
									    .replace("%target%", username));
							for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
								if (all.hasPermission("banmanager.notify")) {
									all.sendMessage(Main.getKickBroadcast()
										    .replace("%reason%", reason)
										    .replace("%operator%", player.getName())
										    .replace("%apostrophe%", "\"")
										    .replace("%target%", username));
								}
							}
						} else {
							player.sendMessage(Main.getNeverPlayedMessage());
						}
					}
				} else if (args.length >= 3) {
					// As in the two-argument case, "-s" without banmanager.silent falls through to
					// the normal branch. There "-s" is treated as the player name and the
					// following words become the reason.
					if (args[0].equalsIgnoreCase("-s") && player.hasPermission("banmanager.silent")) {
						String username = args[1];
						StringBuilder sb = new StringBuilder();
						// Joins every word after the player name, e.g. "-s Steve bad language"
						// gives "bad language". The trailing space is then trimmed.
						for (int i = 2; i < args.length; i++) {
							sb.append(args[i]);
							sb.append(" ");
						}
						// Because args are already split words, trimming only drops the one
						// trailing space the loop adds. The reason is the words joined by single
						// spaces.
						String reason = sb.toString().trim();
						// The regex matches a typed backslash followed by "n" and turns it into a
						// real line break, so "spam\nlast warning" kicks with a two-line reason.
						reason = reason.replaceAll("\\\\n", "\n");
						
						ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
						if (target != null) {
							
							// The reason is inserted before %apostrophe% is replaced, so any
							// %apostrophe% inside the reason is turned into a quote as well.
							target.disconnect(Main.getKickLayout()
									.replace("%operator%", player.getName())
									.replace("%reason%", reason)
									.replace("%apostrophe%", "\""));
							BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
									    .replace("%reason%", reason)
									    .replace("%operator%", player.getName())
									    .replace("%apostrophe%", "\"")
									    .replace("%target%", target.getName()));
							// Here the operator's copy is sent last, after the disconnect and the
							// console message, and no notify holders are messaged.
							player.sendMessage(Main.getKickBroadcast()
								    .replace("%reason%", reason)
								    .replace("%operator%", player.getName())
								    .replace("%apostrophe%", "\"")
								    .replace("%target%", target.getName()));
						} else {
							player.sendMessage(Main.getNeverPlayedMessage());
						}
					} else {
						// For example, "Steve bad language" gives username "Steve" and reason "bad
						// language". The loop starts at index 1 because no flag precedes the name.
						String username = args[0];
						StringBuilder sb = new StringBuilder();
						for (int i = 1; i < args.length; i++) {
							sb.append(args[i]);
							sb.append(" ");
						}
						String reason = sb.toString().trim();
						reason = reason.replaceAll("\\\\n", "\n");

						// The reason is built before the lookup. If the target is offline, it is
						// discarded and only the never-played message is sent.
						ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
						if (target != null) {
							
							target.disconnect(Main.getKickLayout()
									.replace("%operator%", player.getName())
									.replace("%reason%", reason)
									.replace("%apostrophe%", "\""));
							// Placeholders are replaced in order: reason, operator, apostrophe,
							// target. A reason that contains "%operator%" or "%target%" is
							// therefore substituted too.
							BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
									    .replace("%reason%", reason)
									    .replace("%operator%", player.getName())
									    .replace("%apostrophe%", "\"")
									    .replace("%target%", username));
							// The broadcast goes out after the disconnect, to every online player
							// holding banmanager.notify.
							for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
								if (all.hasPermission("banmanager.notify")) {
									all.sendMessage(Main.getKickBroadcast()
										    .replace("%reason%", reason)
										    .replace("%operator%", player.getName())
										    .replace("%apostrophe%", "\"")
										    .replace("%target%", username));
								}
							}
						} else {
							player.sendMessage(Main.getNeverPlayedMessage());
						}
					}
				}
				
			} else {
				// Without banmanager.kick the arguments are never examined, so even the usage
				// message is withheld.
				player.sendMessage(Main.getPermissionMessage());
			}
		} else {
			// The console always sees the usage that includes the silent flag.
			if (args.length == 0) {
				sender.sendMessage(Main.getKickUsageSilent());
			} else if (args.length == 1) {
				// In the console branch the operator placeholders take sender.getName(), the name
				// of whatever non-player sender issued the command.
				ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
				if (target != null) {
					
					target.disconnect(Main.getKickLayout()
							.replace("%operator%", sender.getName())
							.replace("%reason%", "kicked by staff")
							.replace("%apostrophe%", "\""));
					BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
							.replace("%reason%", "kicked by staff")
							.replace("%operator%", sender.getName())
							.replace("%apostrophe%", "\"")
							.replace("%target%", target.getName()));
					for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
						if (all.hasPermission("banmanager.notify")) {
							all.sendMessage(Main.getKickBroadcast()
								    .replace("%reason%", "kicked by staff")
								    .replace("%operator%", sender.getName())
								    .replace("%apostrophe%", "\"")
								    .replace("%target%", target.getName()));
						}
					}
				} else {
					sender.sendMessage(Main.getNeverPlayedMessage());
				}
			} else if (args.length == 2) {
				// For the console, two-argument "-s" also needs banmanager.silent. Otherwise "-s"
				// is taken as the player name.
				if (args[0].equalsIgnoreCase("-s") && sender.hasPermission("banmanager.silent")) {
					String username = args[1];
					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
					if (target != null) {
						// The sender gets its own copy, and the console gets another just after.
						// When the sender is the console itself, the report therefore appears
						// twice.
						sender.sendMessage(Main.getKickBroadcast()
							    .replace("%reason%", "kicked by staff")
							    .replace("%operator%", sender.getName())
							    .replace("%apostrophe%", "\"")
							    .replace("%target%", target.getName()));
						target.disconnect(Main.getKickLayout()
								.replace("%operator%", sender.getName())
								.replace("%reason%", "kicked by staff")
								.replace("%apostrophe%", "\""));
						BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
								    .replace("%reason%", "kicked by staff")
								    .replace("%operator%", sender.getName())
								    .replace("%apostrophe%", "\"")
								    .replace("%target%", target.getName()));
					} else {
						sender.sendMessage(Main.getNeverPlayedMessage());
					}
				} else {
					// With two arguments the reason is a single word and gets no line-break
					// conversion, matching the player branch.
					String username = args[0];
					String reason = args[1];

					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
					if (target != null) {
						
						target.disconnect(Main.getKickLayout()
								.replace("%operator%", sender.getName())
								.replace("%reason%", reason)
								.replace("%apostrophe%", "\""));
						// As in the player branch, this two-argument form reports the name as
						// typed rather than target.getName().
						BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
								    .replace("%reason%", reason)
								    .replace("%operator%", sender.getName())
								    .replace("%apostrophe%", "\"")
								    .replace("%target%", username));
						for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
							if (all.hasPermission("banmanager.notify")) {
								all.sendMessage(Main.getKickBroadcast()
									    .replace("%reason%", reason)
									    .replace("%operator%", sender.getName())
									    .replace("%apostrophe%", "\"")
									    .replace("%target%", username));
							}
						}
					} else {
						sender.sendMessage(Main.getNeverPlayedMessage());
					}
				}
			} else if (args.length >= 3) {
				// With three or more arguments the console's "-s" is accepted without checking
				// banmanager.silent.
				if (args[0].equalsIgnoreCase("-s")) {
					// The flag occupies index 0, so the name is at index 1 and the reason starts
					// at index 2. For example, "-s Steve spam here" gives reason "spam here".
					String username = args[1];
					StringBuilder sb = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						sb.append(args[i]);
						sb.append(" ");
					}
					String reason = sb.toString().trim();
					// A typed backslash followed by "n" becomes a real line break in the
					// disconnect screen and in both reports.
					reason = reason.replaceAll("\\\\n", "\n");
					
					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
					if (target != null) {
						
						target.disconnect(Main.getKickLayout()
								.replace("%operator%", sender.getName())
								.replace("%reason%", reason)
								.replace("%apostrophe%", "\""));
						BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
								    .replace("%reason%", reason)
								    .replace("%operator%", sender.getName())
								    .replace("%apostrophe%", "\"")
								    .replace("%target%", target.getName()));
						// The sender's copy comes after the disconnect and the console message. As
						// in the two-argument silent form, notify holders are not messaged.
						sender.sendMessage(Main.getKickBroadcast()
							    .replace("%reason%", reason)
							    .replace("%operator%", sender.getName())
							    .replace("%apostrophe%", "\"")
							    .replace("%target%", target.getName()));
					} else {
						sender.sendMessage(Main.getNeverPlayedMessage());
					}
				} else {
					// The reason is every word after the name, joined with single spaces.
					String username = args[0];
					StringBuilder sb = new StringBuilder();
					for (int i = 1; i < args.length; i++) {
						sb.append(args[i]);
						sb.append(" ");
					}
					// trim removes the trailing space left by the loop, and the following
					// replaceAll turns each typed backslash-n into a real line break.
					String reason = sb.toString().trim();
					reason = reason.replaceAll("\\\\n", "\n");

					// The lookup matches only online players, so an offline target gets the
					// never-played message even if it has joined before.
					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
					if (target != null) {
						
						target.disconnect(Main.getKickLayout()
								.replace("%operator%", sender.getName())
								.replace("%reason%", reason)
								.replace("%apostrophe%", "\""));
						// The console and notify reports both use the typed username for %target%,
						// so the name shown is the argument as entered.
						BungeeCord.getInstance().getConsole().sendMessage(Main.getKickBroadcast()
								    .replace("%reason%", reason)
								    .replace("%operator%", sender.getName())
								    .replace("%apostrophe%", "\"")
								    .replace("%target%", username));
						// This runs after the disconnect and sends the report to each online
						// player holding banmanager.notify. The console sender has already had its
						// copy above.
						for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
							if (all.hasPermission("banmanager.notify")) {
								all.sendMessage(Main.getKickBroadcast()
									    .replace("%reason%", reason)
									    .replace("%operator%", sender.getName())
									    .replace("%apostrophe%", "\"")
									    .replace("%target%", username));
							}
						}
					} else {
						sender.sendMessage(Main.getNeverPlayedMessage());
					}
				}
			}
		}
	}	
}
