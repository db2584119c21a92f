/*
 * Bans a player by name through a BungeeCord command, for staff in game and for the console.
 * execute picks a path from the sender type, the argument count and a leading -s flag. Each path
 * resolves the name to a UUID through MySQL_Methods and stops if the name is unknown or already
 * banned. Otherwise it writes one ban record, then sends notices, then disconnects the target if
 * it is online. The reason is built from the remaining words, with a typed backslash-n turned into
 * a line break, or falls back to "banned by staff" when no reason is given.
 */
package me.skaliert.banmanager.commands;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.skaliert.banmanager.main.Main;
import me.skaliert.banmanager.methods.CreateIDMethod;
import me.skaliert.banmanager.mysql.MySQL_Methods;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Handles the ban command for players and the console. Every ban is stored with an expiry value of
 * 0, which CheckCommand shows as permanent, so this command never creates timed bans.
 */
public class BanCommand extends Command {

	/**
	 * The one-argument base constructor sets no permission, so every access check happens inside
	 * execute rather than in BungeeCord's command dispatch.
	 */
	public BanCommand(String name) {
		super(name);
	}

	/**
	 * The suppression covers the name-based BungeeCord.getPlayer(String) lookup, which is used to
	 * find the target for disconnecting.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		// Players need banmanager.ban. The console branch below has no permission checks at all,
		// and that includes the -s flag.
		if (sender instanceof ProxiedPlayer) {

			// The cast holds because of the instanceof test. p is both the subject of every
			// permission check and the name stored and shown as operator.
			ProxiedPlayer p = (ProxiedPlayer) sender;

			// This is checked before any argument is read, so a user without it only ever sees the
			// permission message, never a usage text.
			if (p.hasPermission("banmanager.ban")) {

				// Accepted forms are "-s <name> <reason...>", "<name> <reason...>", "-s <name>"
				// and "<name>". With three or more words a reason is always given.
				if (args.length >= 3) {

					// The match ignores case, so -S also counts. Only the first word is tested: in
					// "Bob -s spam", Bob is the target and "-s spam" becomes the reason.
					if (args[0].equalsIgnoreCase("-s")) {

						// This permission picks the quiet branch here or the broadcast branch in
						// the else below. Both read the target from args[1].
						if (p.hasPermission("banmanager.silent")) {

			                // In the silent form args[1] is the target, and the reason starts at
			                // args[2].
			                String target = args[1];
			
			                // The name is resolved to a UUID from stored data. Null means the name
			                // is not on record, and the never-played message below answers that
			                // case.
			                UUID uuid = MySQL_Methods.getUUID(target);
			                
			                // The builder collects the reason words, and the loop below fills it
			                // from index 2.
			                StringBuilder sb = new StringBuilder();
			
			                // Joins the remaining words with single spaces, and trim removes the
			                // trailing space. For "-s Bob spam bots" the reason becomes "spam
			                // bots".
			                for (int i = 2; i < args.length; i++) {
			
			                    sb.append(args[i]).append(" ");
			
			                }
			
			                String grund = sb.toString().trim();
			
			                // The regex matches a literal backslash followed by n. Typing
			                // spam\nagain therefore gives a reason on two lines, both in the
			                // stored record and in every message.
			                grund = grund.replaceAll("\\\\n", "\n");
			                
			                // The timestamp uses the server's default time zone, puts the day
			                // first and uses a 24-hour clock. It is stored as text with the ban.
			                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
			
			                // The null test comes before isBanned, so the ban lookup never
			                // receives a null UUID.
			                if (uuid != null) {

			                	// Stops a second record from being written for a player who
			                	// already has an active ban.
			                	if (!MySQL_Methods.isBanned(uuid)) {

				                    // This is a silent ban, so only the issuer and the console are
				                    // told. Players with banmanager.notify get no message.
				                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, p.getName(), date, 0);
				                    
				                    // The issuer's confirmation uses the silent template, and only
				                    // %target% and %reason% are filled into it.
				                    p.sendMessage(Main.getBanSilentMessage().replace("%target%", target).replace("%reason%", grund));
				
				                    // The console copy uses the ordinary broadcast template rather
				                    // than the silent one, with the issuing player filled in as
				                    // %operator%.
				                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", grund));
				                    
				                    // Null when the target is not connected to this proxy. The ban
				                    // is already stored, so only the kick is skipped.
				                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);
	
	                    			// The kick is the last step and comes after the record and all
	                    			// messages.
	                    			if (t != null) {

	                    				// The layout is sent unchanged. No placeholder is replaced
	                    				// in it, so the reason does not appear on the kick screen
	                    				// unless the layout itself holds it.
	                    				t.disconnect(Main.getKickBanLayout());
	                    				
	                    			}
				
			                	} else {
			                		
			                		// Nothing is written in this case, so the existing record
			                		// keeps its reason, operator and date.
			                		p.sendMessage(Main.getAlreadyBannedMessage());
			                		
			                	}
			
			                } else {
			
			                    // An unknown name ends the command before any record, notice or
			                    // kick.
			                    p.sendMessage(Main.getNeverPlayedMessage());
			
			                }
							
						} else {
							
							// Without banmanager.silent the flag is ignored and the ban is broadcast.
							String target = args[1];
							
			                // The lookup uses the name exactly as typed, and a null result leads
			                // to the never-played reply at the end of this branch.
			                UUID uuid = MySQL_Methods.getUUID(target);
			                
			                StringBuilder sb = new StringBuilder();
			
			                // The loop starts at 2 because args[0] is the ignored flag and args[1]
			                // is the target.
			                for (int i = 2; i < args.length; i++) {
			
			                    sb.append(args[i]).append(" ");
			
			                }
			
			                String grund = sb.toString().trim();
			
			                grund = grund.replaceAll("\\\\n", "\n");
			                
			                // A new SimpleDateFormat on each call means no formatter instance is
			                // shared between command runs. The date is computed before the
			                // existence checks, so it is built even when no ban is written.
			                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
			
			                if (uuid != null) {

			                	// Only a player with no active ban reaches the write below. A
			                	// repeated command gets the already-banned reply instead of a
			                	// second record.
			                	if (!MySQL_Methods.isBanned(uuid)) {
			                		
			                		// This test only matters when the joined words trim to an
			                		// empty string. In that case the default text replaces the
			                		// empty reason in the record, the notices and the console
			                		// line.
			                		if (grund.equals("")) {
			                			

					                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, "banned by staff", p.getName(), date, 0);
					                    
					                    // getPlayers() returns every player on this proxy. Holders
					                    // of banmanager.notify receive the notice, and that
					                    // includes the issuer if they hold it too.
					                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

					                    	if (all.hasPermission("banmanager.notify")) {

							                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", "banned by staff").replace("%operator%", p.getName()));
							                    
					                    	}
					                    	
					                    }
					
					                    // The console line is sent once per ban, whether or not
					                    // any player received the notice.
					                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", "banned by staff"));
		                    			
			                    		ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);
			                    		
			                    		if (t != null) {

			                    			t.disconnect(Main.getKickBanLayout());
			                    			
			                    		}
			                    		
			                			// Without this return, control would fall through to the
			                			// setBanned call after this if block and store the ban a
			                			// second time with an empty reason.
			                			return;
			                			
			                		}

				                    // createID(20) is called anew for each stored ban. The literal
				                    // true and the trailing 0 are the same in every write in this
				                    // command.
				                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, p.getName(), date, 0);
				                    
				                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

				                    	if (all.hasPermission("banmanager.notify")) {

						                    // The placeholders are filled in the order target,
						                    // reason, operator. String.replace fills every
						                    // occurrence of each one.
						                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", grund).replace("%operator%", p.getName()));
						                    
				                    	}
				                    	
				                    }
				
				                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", grund));
				                    
				                    // The online lookup goes by the typed name, so it finds the
				                    // player only if the name resolves on this proxy at the moment
				                    // of the ban.
				                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

	                    			if (t != null) {

	                    				t.disconnect(Main.getKickBanLayout());
	                    				
	                    			}
														
			                	} else {
			                		
			                		// Sent only to the issuer, and no notice goes to other staff.
			                		p.sendMessage(Main.getAlreadyBannedMessage());
			                		
			                	}
			
			                } else {
			
			                    p.sendMessage(Main.getNeverPlayedMessage());
			
			                }
							
						}
						
					} else {
						
						// Without the flag, args[0] is the target and every later word belongs to
						// the reason.
						String target = args[0];
		                
		                // The same name-to-UUID lookup as in the flagged forms, but here the name
		                // comes from the first word.
		                UUID uuid = MySQL_Methods.getUUID(target);

		                StringBuilder sb = new StringBuilder();

		                // The loop starts at 1 because args[0] is the target. For "Bob spam bots"
		                // the reason becomes "spam bots".
		                for (int i = 1; i < args.length; i++) {

		                    sb.append(args[i]).append(" ");

		                }

		                String grund = sb.toString().trim();

		                grund = grund.replaceAll("\\\\n", "\n");
		                
		                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());

		                if (uuid != null) {

		                	// The branches below each store exactly one record: the default-reason
		                	// branch returns early, and the general path runs only when the reason
		                	// is not empty.
		                	if (!MySQL_Methods.isBanned(uuid)) {
		                		
		                		// An empty reason is replaced by "banned by staff" in both the
		                		// stored record and the broadcast.
		                		if (grund.equals("")) {

				                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, "banned by staff", p.getName(), date, 0);
				                    
				                    // Only online players holding banmanager.notify receive the
				                    // broadcast.
				                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

				                    	// The permission is checked for each player separately, so
				                    	// players without banmanager.notify get no notice of the
				                    	// ban.
				                    	if (all.hasPermission("banmanager.notify")) {

						                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", "banned by staff").replace("%operator%", p.getName()));
						                    
				                    	}
				                    	
				                    }
				
				                    // The console always gets its own copy, with the issuing
				                    // player's name as operator.
				                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", "banned by staff"));

		                    		ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);
		                    		
		                    		if (t != null) {

		                    			// The kick uses the same layout as every other ban path,
		                    			// whatever reason was stored.
		                    			t.disconnect(Main.getKickBanLayout());
		                    			
		                    		}
		            				// This return keeps the general path below from storing a
		            				// second ban for the same command.
		            				return;
		            				
		                		}

			                    // The record is written before any notice or kick goes out.
			                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, p.getName(), date, 0);
			                    
			                    // The same loop as in the default-reason branch, but it fills
			                    // %reason% with the parsed text.
			                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

			                    	if (all.hasPermission("banmanager.notify")) {

					                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", grund).replace("%operator%", p.getName()));
					                    
			                    	}
			                    	
			                    }
			
			                    // The console line carries the same three values as the player
			                    // notice, in a different replacement order, which gives the same
			                    // result.
			                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", grund));
			                    
			                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

                    			if (t != null) {

                    				t.disconnect(Main.getKickBanLayout());
                    				
                    			}
                    			
		                	} else {
		                		
		                		// Reached when isBanned reports an active ban, and nothing is
		                		// stored in that case.
		                		p.sendMessage(Main.getAlreadyBannedMessage());
		                		
		                	}

		                } else {

		                    // The reply goes to the issuing player only.
		                    p.sendMessage(Main.getNeverPlayedMessage());

		                }
						
					}
					
				} else if (args.length == 2) {

					// With exactly two words, "-s <name>" is a reasonless silent ban, while any
					// other first word means "<name> <one-word reason>".
					if (args[0].equalsIgnoreCase("-s")) {

						// Without banmanager.silent the command still succeeds, but it takes the
						// broadcast branch in the else below.
						if (p.hasPermission("banmanager.silent")) {

			                // A silent ban with no reason typed, so the default text "banned by
			                // staff" is used.
			                String target = args[1];
							
			                // args[1] is the target here because args[0] is the flag.
			                UUID uuid = MySQL_Methods.getUUID(target);

			                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
			                
			                if (uuid != null) {

			                	if (!MySQL_Methods.isBanned(uuid)) {

				                    // The default reason is written straight into the record,
				                    // because no reason words exist in this form.
				                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, "banned by staff", p.getName(), date, 0);
				    	
			                    	// Only the issuer sees this confirmation, with the default
			                    	// reason filled in as %reason%.
			                    	p.sendMessage(Main.getBanSilentMessage().replace("%target%", target).replace("%reason%", "banned by staff"));
			                    
				                    // The console copy keeps the silent ban visible to the console
				                    // even though no notify holder is told.
				                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", "banned by staff"));
				                    
				                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

	                    			if (t != null) {

	                    				t.disconnect(Main.getKickBanLayout());
	                    				
	                    			}
	                    			
			                	} else {
			                		
			                		// The silent branch also refuses a second ban for a player who
			                		// already has one.
			                		p.sendMessage(Main.getAlreadyBannedMessage());
			                		
			                	}
			
			                } else {
			
			                    p.sendMessage(Main.getNeverPlayedMessage());
			
			                }
							
						} else {
							
							// Without banmanager.silent the flag is ignored and the ban is broadcast,
							// with the default reason.
							String target = args[1];
			                
			                // The target is args[1] even though the flag is ignored, so "-s" is
			                // never taken as a player name.
			                UUID uuid = MySQL_Methods.getUUID(target);

			                // Holding the default in grund lets the write, the notices and the
			                // console line below share one value.
			                String grund = "banned by staff";
			                
			                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());

			                if (uuid != null) {

			                	if (!MySQL_Methods.isBanned(uuid)) {

				                    // This record is the same one a silent ban would write. Only
				                    // the set of players told about it differs.
				                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, p.getName(), date, 0);
			                    	
				                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

				                    	if (all.hasPermission("banmanager.notify")) {

						                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", grund).replace("%operator%", p.getName()));
						                    
				                    	}
				                    	
				                    }
				                    
				                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", grund));
				                    
				                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

	                    			if (t != null) {

	                    				t.disconnect(Main.getKickBanLayout());
	                    				
	                    			}
			                    	
			                	} else {
			                		
			                		// Same refusal as in the other forms, and nothing is written.
			                		p.sendMessage(Main.getAlreadyBannedMessage());
			                		
			                	}

			                } else {

			                    p.sendMessage(Main.getNeverPlayedMessage());

			                }
							
						}

					} else {

						// Without the flag, args[1] is a one-word reason. The backslash-n
						// replacement still applies inside that word.
						String target = args[0];
		                
		                // args[0] is looked up as the target, and args[1] becomes the one-word
		                // reason.
		                UUID uuid = MySQL_Methods.getUUID(target);
		                
	                    StringBuilder sb = new StringBuilder();

		                // With two words the loop runs once, for i = 1.
		                for (int i = 1; i < args.length; i++) {

		                    sb.append(args[i]).append(" ");

		                }

		                // For "Bob cheating" the builder holds "cheating " and trim gives
		                // "cheating".
		                String grund = sb.toString().trim();

		                grund = grund.replaceAll("\\\\n", "\n");
		                
		                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
		                
		                if (uuid != null) {

		                	// This form has no empty-reason fallback, because the single reason
		                	// word is stored as typed.
		                	if (!MySQL_Methods.isBanned(uuid)) {

			                    // The issuer's name is stored as operator, with the same ID call
			                    // and trailing 0 as the other paths.
			                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, p.getName(), date, 0);

			                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

			                    	if (all.hasPermission("banmanager.notify")) {

					                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", grund).replace("%operator%", p.getName()));
					                    
			                    	}
			                    	
			                    }
			                    
			                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", grund));

			                    // A target who is not online gives null here, and the ban still
			                    // stands.
			                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

                    			if (t != null) {

                    				t.disconnect(Main.getKickBanLayout());
                    				
                    			}
                    			
		                	} else {
		                		
		                		p.sendMessage(Main.getAlreadyBannedMessage());
		                		
		                	}

		                } else {

		                    p.sendMessage(Main.getNeverPlayedMessage());

		                }
						
					}
					
				} else if (args.length == 1) {

	                // A single word is always taken as the target, even if it is "-s".
	                String target = args[0];
	                
	                // "/ban -s" alone is therefore looked up as a player named -s and usually gets
	                // the never-played reply.
	                UUID uuid = MySQL_Methods.getUUID(target);
	                
	                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());

	                if (uuid != null) {

	                	if (!MySQL_Methods.isBanned(uuid)) {

		                    // With no reason words, the default text is stored directly and no
		                    // parsing is done.
		                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, "banned by staff", p.getName(), date, 0);

		                    // Notify holders are told here, because a bare name is always a
		                    // broadcast ban.
		                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

		                    	if (all.hasPermission("banmanager.notify")) {

				                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", "banned by staff").replace("%operator%", p.getName()));
				                    
		                    	}
		                    	
		                    }
		                    
		                    // The console copy names the issuing player as operator.
		                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", p.getName()).replace("%target%", target).replace("%reason%", "banned by staff"));

                    		ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);
                    		
                    		if (t != null) {

                    			t.disconnect(Main.getKickBanLayout());
                    			
                    		}
                    		
	                	} else {
	                		
	                		// The issuer hears that the target is already banned, and the stored
	                		// record stays unchanged.
	                		p.sendMessage(Main.getAlreadyBannedMessage());
	                		
	                	}

	                } else {

	                    // Sent when the typed name has no stored UUID.
	                    p.sendMessage(Main.getNeverPlayedMessage());

	                }
					
				} else {
						
					// Users allowed to ban silently are shown the usage text that includes the -s
					// flag.
					if (p.hasPermission("banmanager.silent")) {

						// Reached with zero arguments, the only count not handled above.
						p.sendMessage(Main.getBanUsageSilent());
				
					} else {

						// Users without the silent permission see the usage text without the flag.
						p.sendMessage(Main.getBanUsage());
						
					}
					
				}
				
			} else {

				// The permission message is the only output for users without banmanager.ban,
				// whatever arguments they give.
				p.sendMessage(Main.getPermissionMessage());

			}
			
		} else {

			// In the console path the operator is recorded as "CONSOLE", and -s needs no extra
			// permission.
			if (args.length >= 3) {

				// The console may use -s with no permission check. The three-word form reads the
				// target from args[1] and the reason from args[2] onward.
				if (args[0].equalsIgnoreCase("-s")) {
						
	                String target = args[1];
		                
	                // The console path uses the same stored name-to-UUID lookup as the player
	                // path.
	                UUID uuid = MySQL_Methods.getUUID(target);
					
                    StringBuilder sb = new StringBuilder();

	                // Starts at 2 so that both the flag and the target are left out of the reason.
	                for (int i = 2; i < args.length; i++) {

	                    sb.append(args[i]).append(" ");

	                }

	                String grund = sb.toString().trim();

	                grund = grund.replaceAll("\\\\n", "\n");
	                
	                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
	                
	                if (uuid != null) {

	                	if (!MySQL_Methods.isBanned(uuid)) {

		                    // A silent console ban, so only the console itself receives the
		                    // notice.
		                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, "CONSOLE", date, 0);
		     
		                    // Only this console line is sent, and no online player is notified,
		                    // not even a holder of banmanager.notify.
		                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", target).replace("%reason%", grund));

		                    // The console may ban a player who is connected, and that player is
		                    // kicked right away.
		                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);
                			
                			if (t != null) {

                				t.disconnect(Main.getKickBanLayout());
                				
                			}
                			
	                	} else {
	                		
	                		// sender is the console here, so the reply goes through the plain
	                		// CommandSender.
	                		sender.sendMessage(Main.getAlreadyBannedMessage());
	                		
	                	}

	                } else {

	                    sender.sendMessage(Main.getNeverPlayedMessage());

	                }
					
				} else {
						
					// Without the flag the console form matches the player form, with "CONSOLE"
					// stored as operator.
					String target = args[0];
	                
	                UUID uuid = MySQL_Methods.getUUID(target);

                    StringBuilder sb = new StringBuilder();

	                // Starts at 1 because the console's first word is the target.
	                for (int i = 1; i < args.length; i++) {

	                    sb.append(args[i]).append(" ");

	                }

	                String grund = sb.toString().trim();

	                grund = grund.replaceAll("\\\\n", "\n");
	                
	                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
	                
	                if (uuid != null) {

	                	if (!MySQL_Methods.isBanned(uuid)) {

	                		// Console bans without a reason fall back to "banned by staff". The
	                		// return that follows makes sure only one record is written.
	                		if (grund.equals("")) {
		                		
		                		// The fixed operator "CONSOLE" is stored, not sender.getName().
		                		MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", date, 0);
			                    
			                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

			                    	if (all.hasPermission("banmanager.notify")) {

					                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", "banned by staff").replace("%operator%", "CONSOLE"));
					                    
			                    	}
			                    	
			                    }
			
			                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", target).replace("%reason%", "banned by staff"));
			                    
			                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

                    			if (t != null) {

                    				t.disconnect(Main.getKickBanLayout());
                    				
                    			}
                    			
			                    return;
	                			
	                		}
	                		
	                		// The general console path, reached only when the parsed reason is not
	                		// empty.
	                		MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, "CONSOLE", date, 0);

		                    // Online notify holders see "CONSOLE" as the operator in this notice.
		                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

		                    	if (all.hasPermission("banmanager.notify")) {

				                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", grund).replace("%operator%", "CONSOLE"));
		                    	}
		                    	
		                    }
		     
		                    // The console echoes its own ban back to itself after the player
		                    // notices.
		                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", target).replace("%reason%", grund));

		                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

                			if (t != null) {

                				t.disconnect(Main.getKickBanLayout());
                				
                			}
                			
	                	} else {
	                		
	                		// The console gets the same already-banned text as players.
	                		sender.sendMessage(Main.getAlreadyBannedMessage());
	                		
	                	}

	                } else {

	                    sender.sendMessage(Main.getNeverPlayedMessage());

	                }
					
				}
				
			} else if (args.length == 2) {

				// The form "-s <name>" from the console uses the default reason and sends no
				// notify broadcast.
				if (args[0].equalsIgnoreCase("-s")) {

					
	                // The console form "-s <name>" takes the target from args[1] and stores the
	                // default reason.
	                String target = args[1];
		                
	                UUID uuid = MySQL_Methods.getUUID(target);

	                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
	                
	                if (uuid != null) {

	                	if (!MySQL_Methods.isBanned(uuid)) {

		                    // The operator stored here is the fixed "CONSOLE".
		                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", date, 0);

		                    // The only notice for this silent console ban is this console line.
		                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", target).replace("%reason%", "banned by staff"));

		                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

                			if (t != null) {

                				t.disconnect(Main.getKickBanLayout());
                				
                			}
                			
	                	} else {
	                		
	                		sender.sendMessage(Main.getAlreadyBannedMessage());
	                		
	                	}

	                } else {

	                    sender.sendMessage(Main.getNeverPlayedMessage());

	                }
						
				} else {

					// The form "<name> <reason>" from the console, where the reason is a single
					// word.
					String target = args[0];
	                
	                // In the console form "<name> <reason>", args[0] is the target.
	                UUID uuid = MySQL_Methods.getUUID(target);
	                
                    StringBuilder sb = new StringBuilder();

	                // The loop runs once, so the reason is args[1] with any backslash-n turned
	                // into a line break.
	                for (int i = 1; i < args.length; i++) {

	                    sb.append(args[i]).append(" ");

	                }

	                String grund = sb.toString().trim();

	                grund = grund.replaceAll("\\\\n", "\n");
	                
	                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());

	                if (uuid != null) {

	                	if (!MySQL_Methods.isBanned(uuid)) {

		                    // The reason is stored as typed, and an empty string is not checked
		                    // for here.
		                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, grund, "CONSOLE", date, 0);
		                    
		                    // The notice to permission holders is built the same way as in the
		                    // player form.
		                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

		                    	if (all.hasPermission("banmanager.notify")) {

				                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", grund).replace("%operator%", "CONSOLE"));
				                    
		                    	}
		                    	
		                    }

		                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", target).replace("%reason%", grund));

		                    ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);

                			if (t != null) {

                				t.disconnect(Main.getKickBanLayout());
                				
                			}
                			
	                	} else {
	                		
	                		sender.sendMessage(Main.getAlreadyBannedMessage());
	                		
	                	}

	                } else {

	                    sender.sendMessage(Main.getNeverPlayedMessage());

	                }
					
				}
				
			} else if (args.length == 1) {

                // A bare name from the console. Unlike the other console forms, the operator
                // stored here is sender.getName() rather than the fixed "CONSOLE".
                String target = args[0];
                
                // A null result ends in the never-played reply below.
                UUID uuid = MySQL_Methods.getUUID(target);
                
                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
                
                if (uuid != null) {

                	if (!MySQL_Methods.isBanned(uuid)) {

	                    // sender.getName() is stored here and reused in the notice and the console
	                    // line below, so all three show the same operator.
	                    MySQL_Methods.setBanned(target, uuid, CreateIDMethod.createID(20), true, "banned by staff", sender.getName(), date , 0);

	                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

	                    	if (all.hasPermission("banmanager.notify")) {

			                    // %operator% is filled last, after target and reason.
			                    all.sendMessage(Main.getBanBroadcast().replace("%target%", target).replace("%reason%", "banned by staff").replace("%operator%", sender.getName()));
			                    
	                    	}
	                    	
	                    }
			                    
	                    BungeeCord.getInstance().getConsole().sendMessage(Main.getBanBroadcast().replace("%operator%", sender.getName()).replace("%target%", target).replace("%reason%", "banned by staff"));

                		// The online lookup goes by the typed name, exactly as in the player
                		// paths.
                		ProxiedPlayer t = BungeeCord.getInstance().getPlayer(target);
                		
                		if (t != null) {

                			t.disconnect(Main.getKickBanLayout());
                			
                		}
                		
                	} else {
                		
                		// The console hears that the target is already banned, and nothing is
                		// written.
                		sender.sendMessage(Main.getAlreadyBannedMessage());
                		
                	}

                } else {

                    // Sent when no stored UUID matches the typed name.
                    sender.sendMessage(Main.getNeverPlayedMessage());

                }
				
			} else {

				// The console always sees the usage text that includes -s, since it may use the
				// flag without a permission.
				sender.sendMessage(Main.getBanUsageSilent());

			}
			
		}
		
	}

}
