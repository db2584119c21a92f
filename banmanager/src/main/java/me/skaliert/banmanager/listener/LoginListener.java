/*
 * Enforces bans on the BungeeCord proxy and keeps a table mapping names to UUIDs current. onLogin,
 * which runs before PostLoginEvent, reads the ban record and refuses banned connections with a ban
 * screen. onPostLogin then records the player's UUID under their name.
 */
package me.skaliert.banmanager.listener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.skaliert.banmanager.main.Main;
import me.skaliert.banmanager.methods.GetRemainingTimeMethod;
import me.skaliert.banmanager.mysql.MySQL_Methods;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class LoginListener implements Listener {
	
	@EventHandler
	public void onPostLogin(PostLoginEvent event) {
		UUID uuid = event.getPlayer().getUniqueId();
		String username = event.getPlayer().getName();

		// Adds a row when no UUID is stored for this name or the stored one differs; with a null
		// lookup the first test is already true.
		if((!uuid.equals(MySQL_Methods.getUUID(username))) || (MySQL_Methods.getUUID(username) == null)) {
			MySQL_Methods.addPlayerToDatabase(uuid, username);
		}
	}
	
	@EventHandler
	public void onLogin(LoginEvent event) {
		UUID uuid = event.getConnection().getUniqueId();
		if(MySQL_Methods.isBanned(uuid)) {
			String reason = MySQL_Methods.getReason(uuid);
			String operator = MySQL_Methods.getOperator(uuid);
			String id = MySQL_Methods.getID(uuid);
			long expiremillis = MySQL_Methods.getExpireMillis(uuid);
			if (MySQL_Methods.isPermanent(uuid)) {

				event.setCancelled(true);
				event.setCancelReason(Main.getBanLayout().replace("%operator%", operator).replace("%reason%", reason).replace("%id%", id).replace("%apostrophe%", "\""));

			} else {
			
				// Temporary bans end lazily: once the current time reaches the stored expiry, the
				// login goes through and the record is cleared here.
				if (System.currentTimeMillis() >= expiremillis) {
					event.setCancelled(false);
					
					MySQL_Methods.setUnbanned(uuid);
				} else {
					event.setCancelled(true);
					// Both the current time and the expiry are formatted with the same pattern,
					// because getRemainingTime takes the two moments as strings.
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
					Date now = new Date();
					String date1 = sdf.format(now);
					Date expire = new Date();
					expire.setTime(expiremillis);
					String date2 = sdf.format(expire);
					event.setCancelReason(Main.getTempbanLayout().replace("%operator%", operator).replace("%reason%", reason).replace("%id%", id).replace("%remaining%", GetRemainingTimeMethod.getRemainingTime(date1, date2)));
				}
			}
			
		}
	}

}
