/*
 * Reports whether the player named by the single argument is banned. The name is resolved to a
 * UUID, and for a banned UUID the reason, operator and expiry are filled into the check-banned
 * template. Unknown names and unbanned players both get the check-not-banned message. Any argument
 * count other than one gets the usage message. Console senders skip the permission check, while
 * players need banmanager.check.
 */
package me.skaliert.banmanager.commands;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import me.skaliert.banmanager.main.Main;
import me.skaliert.banmanager.mysql.MySQL_Methods;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CheckCommand extends Command {

	public CheckCommand(String name) {
		super(name);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {

		if (!(sender instanceof ProxiedPlayer)) {

			if (args.length == 1) {

                String target = args[0];
                
                // A null UUID means the name could not be resolved, and it is reported the same
                // way as a player who is not banned.
                UUID uuid = MySQL_Methods.getUUID(target);
                
                if (uuid != null) {

	                if (MySQL_Methods.isBanned(uuid)) {

	                    String reason = MySQL_Methods.getReason(uuid);
	                    String operator = MySQL_Methods.getOperator(uuid);
	                    // An expiry of 0 marks a permanent ban, and any other value is an
	                    // epoch-millisecond instant shown as a date.
	                    long expire = MySQL_Methods.getExpireMillis(uuid);
	                    
	                    Calendar calendar = new GregorianCalendar();
	                    
	                    // The result is the expiry instant itself. An expiry of 1000 gives one
	                    // second after the epoch start.
	                    calendar.setTimeInMillis(expire);
	                    Date result = calendar.getTime();
	                    
	                    // SimpleDateFormat uses the JVM's default time zone, so an expiry of 1000
	                    // prints as 01.01.1970 00:00:01 only when that zone is UTC.
	                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	                    String date = sdf.format(result);
	
	                    // The date string is built even for a permanent ban, but this branch puts
	                    // the literal "permanent" into %date% instead.
	                    if (expire == 0) {
	
	                    	// %apostrophe% is replaced with a double quote character, so the
	                    	// template can place quote marks through that placeholder.
	                    	sender.sendMessage(Main.getCheckBanned().replace("%target%", target).replace("%reason%", reason).replace("%operator%", operator).replace("%date%", "permanent").replace("%apostrophe%", "\""));
	  
	                    } else {
	
	                    	sender.sendMessage(Main.getCheckBanned().replace("%target%", target).replace("%reason%", reason).replace("%operator%", operator).replace("%date%", date).replace("%apostrophe%", "\""));
	  
	                    }
	  
	                } else {

	                	sender.sendMessage(Main.getCheckNotBanned().replace("%target%", target));

	                }
	
	            } else {
	            	
	            	sender.sendMessage(Main.getCheckNotBanned().replace("%target%", target));

	            }
	
	        } else {
	  
	        	sender.sendMessage(Main.getCheckUsage());
	  
	        }
	        
	    } else {

	    	ProxiedPlayer p = (ProxiedPlayer) sender;
	
	    	// The player branch repeats the console logic after requiring banmanager.check;
	    	// without it, only the permission message is sent.
	    	if (p.hasPermission("banmanager.check")) {
	
		        if (args.length == 1) {
		
	                String target = args[0];
	                
	                UUID uuid = MySQL_Methods.getUUID(target);
	                
	                if (uuid != null) {

		                if (MySQL_Methods.isBanned(uuid)) {
		
		                    String reason = MySQL_Methods.getReason(uuid);
		                    String operator = MySQL_Methods.getOperator(uuid);
		                    long expire = MySQL_Methods.getExpireMillis(uuid);
		                    
		                    Calendar calendar = new GregorianCalendar();
		                    
		                    calendar.setTimeInMillis(expire);
		                    Date result = calendar.getTime();
		                    
		                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		                    String date = sdf.format(result);
		
		                    // This uses the same zero-means-permanent rule as the console branch,
		                    // so a stored expiry of 0 never shows the formatted 1970 date.
		                    if (expire == 0) {
		
		                    	p.sendMessage(Main.getCheckBanned().replace("%target%", target).replace("%reason%", reason).replace("%operator%", operator).replace("%date%", "permanent").replace("%apostrophe%", "\""));
		  
		                    } else {
		
		                    	p.sendMessage(Main.getCheckBanned().replace("%target%", target).replace("%reason%", reason).replace("%operator%", operator).replace("%date%", date).replace("%apostrophe%", "\""));
		  
		                    }
		  
		                } else {
		
		                	p.sendMessage(Main.getCheckNotBanned().replace("%target%", target));
	
		                }
		
		            } else {
		            	
		            	// Reached when getUUID returns null, so the player sees the same
		            	// not-banned text as for a known, unbanned name.
		            	p.sendMessage(Main.getCheckNotBanned().replace("%target%", target));
	
		            }
		
		        } else {
		
					p.sendMessage(Main.getCheckUsage());
		
		        }
		        
		    } else {
		
		    	p.sendMessage(Main.getPermissionMessage());
		
		    }
	        
	    }

	}

}
