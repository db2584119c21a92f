/*
 * Prepares and starts a BungeeCord ban plugin. On enable it creates the plugin folder and
 * config.yml, adds any missing message and MySQL keys with default values and saves the file,
 * connects to MySQL through MySQL_Setup, and then registers the login listener and seven commands.
 * The loaded Configuration is held in a static field that every static getter reads, so the
 * getters work only after configSetup has run. Message getters turn '&' colour codes into '§' and
 * fill in %prefix% (some also fill in %apostrophe%), and leave placeholders such as %target%,
 * %reason% and %date% for callers to fill in.
 */
package me.skaliert.banmanager.main;

import java.io.File;
import java.io.IOException;

import me.skaliert.banmanager.commands.BanCommand;
import me.skaliert.banmanager.commands.BanlistCommand;
import me.skaliert.banmanager.commands.CheckCommand;
import me.skaliert.banmanager.commands.HistoryCommand;
import me.skaliert.banmanager.commands.KickCommand;
import me.skaliert.banmanager.commands.TempbanCommand;
import me.skaliert.banmanager.commands.UnbanCommand;
import me.skaliert.banmanager.listener.LoginListener;
import me.skaliert.banmanager.mysql.MySQL_Setup;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Main extends Plugin {
	
	/**
	 * Gives static access to the running plugin. It is set at the start of onEnable and set back
	 * to null in onDisable.
	 */
	public static Main instance;
	private File file;
	/**
	 * This path is resolved against the proxy process's working directory, unlike configSetup,
	 * which builds its path from getDataFolder().
	 */
	private File folder = new File("plugins/BanManager");
	/**
	 * Static so that the static getters can read it without an instance. It stays null until
	 * configSetup loads the file, and any getter called before that would throw
	 * NullPointerException.
	 */
	private static Configuration configuration;
	
	@Override
	public void onEnable() {
		// Set before register() so that anything built during registration can already reach the
		// plugin through instance.
		instance = this;
		register();
	}
	
	@Override
	public void onDisable() {
		instance = null;
	}

	/**
	 * The order matters: mysql() reads its connection values from the configuration, so
	 * configSetup must run first. The listener and commands are registered last, so they only
	 * become active once messages and the database are set up.
	 */
	private void register() {
		folderSetup();
		configSetup();
		mysql();
		
		//Register everything
		final PluginManager pm = BungeeCord.getInstance().getPluginManager();
		// Passing this ties each listener and command to the plugin in the proxy's plugin manager.
		// Each command receives the name it answers to through its constructor.
		pm.registerListener(this, new LoginListener());
		pm.registerCommand(this, new BanCommand("ban"));
		pm.registerCommand(this, new TempbanCommand("tempban"));
		pm.registerCommand(this, new UnbanCommand("unban"));
		pm.registerCommand(this, new BanlistCommand("banlist"));
		pm.registerCommand(this, new CheckCommand("check"));
		pm.registerCommand(this, new KickCommand("kick"));
		pm.registerCommand(this, new HistoryCommand("history"));
	}

	private void mysql() {
		try {
			// The five values come straight from the mysql.* keys that configSetup guarantees
			// exist. The port is passed as the string stored in the file.
			MySQL_Setup.connect(getHostname(), getUsername(), getDatabase(), getPassword(), getPort());
		} catch (NullPointerException e) {
		}
	}

	/**
	 * When the folder is missing, mkdirs creates it together with any missing parent directories.
	 */
	private void folderSetup() {
		if (!folder.exists()) {
			folder.mkdirs();
			
			try {
				folder.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Missing keys are added and existing ones are never overwritten, so an admin's edits survive
	 * restarts. For example, a file that only holds messages.prefix keeps that prefix and gains
	 * all the other keys on the next enable.
	 */
	private void configSetup() {
		file = new File(getDataFolder(), "config.yml");
		
		try {
			if (!file.exists()) {
				// Creating an empty file first lets the YAML provider load it, which yields an
				// empty configuration for the default checks below to fill.
				file.createNewFile();
				file.mkdir();
			}
		
			configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Most other messages embed %prefix%, and their getters replace it with this value after
		// converting its colour codes.
		if (!configuration.contains("messages.prefix")) 
			configuration.set("messages.prefix", "&7[&cBan&7]&f");
		if (!configuration.contains("messages.no_permission")) 
			configuration.set("messages.no_permission", "%prefix% &cYou do not have permission!");
		
		if (!configuration.contains("messages.tempban_broadcast"))
			configuration.set("messages.tempban_broadcast", "%prefix% %target% was temporarily banned by %operator% until %date% for %apostrophe%%reason%%apostrophe%!");
		if (!configuration.contains("messages.ban_broadcast"))
			configuration.set("messages.ban_broadcast", "%prefix% %target% was permanently banned by %operator% for %apostrophe%%reason%%apostrophe%!");
		if (!configuration.contains("messages.unban_broadcast"))
			configuration.set("messages.unban_broadcast", "%prefix% %target% was unbanned by %operator%!");
		if (!configuration.contains("messages.unban_silent_message"))
			configuration.set("messages.unban_silent_message", "%prefix% %target% was unbanned!");
		if (!configuration.contains("messages.tempban_silent_message"))
			configuration.set("messages.tempban_silent_message", "%prefix% %target% was temporarily banned until %date% for %apostrophe%%reason%%apostrophe%!");
		if (!configuration.contains("messages.ban_silent_message"))
			configuration.set("messages.ban_silent_message", "%prefix% %target% was permanently banned for %apostrophe%%reason%%apostrophe%!");
		if (!configuration.contains("messages.tempban_usage"))
			configuration.set("messages.tempban_usage", "%prefix% &e/tempban <player> <duration> [reason]");
		if (!configuration.contains("messages.tempban_usage_silent"))
			configuration.set("messages.tempban_usage_silent", "%prefix% &e/tempban [-s] <player> <duration> [reason]");
		if (!configuration.contains("messages.ban_usage"))
			configuration.set("messages.ban_usage", "%prefix% &e/ban <player> [reason]");
		if (!configuration.contains("messages.ban_usage_silent"))
			configuration.set("messages.ban_usage_silent", "%prefix% &e/ban [-s] <player> [reason]");
		if (!configuration.contains("messages.unban_usage"))
			configuration.set("messages.unban_usage", "%prefix% &e/unban <player>");
		if (!configuration.contains("messages.unban_usage_silent"))
			configuration.set("messages.unban_usage_silent", "%prefix% &e/unban [-s] <player>");
		if (!configuration.contains("messages.banlist_usage"))
			configuration.set("messages.banlist_usage", "%prefix% &e/banlist");
		if (!configuration.contains("messages.banlist_activebans"))
			configuration.set("messages.banlist_activebans", "%prefix% &6%amount% &7active bans.");
		// The layout texts carry no %prefix%, and getBanLayout, getTempbanLayout and
		// getKickBanLayout do not substitute it.
		if (!configuration.contains("messages.ban_layout"))
			configuration.set("messages.ban_layout", "&cYou were permanently banned by %operator% for %apostrophe%%reason%%apostrophe%!");
		// The \n in the stored value splits the text into two lines. %remaining% is left for the
		// caller to fill in.
		if (!configuration.contains("messages.tempban_layout"))
			configuration.set("messages.tempban_layout", "&cYou were temporarily banned by %operator% for %apostrophe%%reason%%apostrophe%! \n&cThis ban will expire in: %remaining%");
		if (!configuration.contains("messages.kickban_layout"))
			configuration.set("messages.kickban_layout", "&cYou were banned from this server!");
		if (!configuration.contains("messages.invalid_timeunit"))
			configuration.set("messages.invalid_timeunit", "%prefix% Invalid timeunit! Use: s(seconds), m(minutes), h(hours), d(days), w(weeks)");
		if (!configuration.contains("messages.already_banned"))
			configuration.set("messages.already_banned", "%prefix% &cThis player is already banned from this server!");
		if (!configuration.contains("messages.never_played"))
			configuration.set("messages.never_played", "%prefix% &cThis player has never played on this server!");
		if (!configuration.contains("messages.not_banned"))
			configuration.set("messages.not_banned", "%prefix% &cThis player is currently not banned!");
		if (!configuration.contains("messages.check_usage"))
			configuration.set("messages.check_usage", "%prefix% &e/check <player>");
		if (!configuration.contains("messages.check_banned"))
			configuration.set("messages.check_banned", "%prefix% &f%target%'s status: &abanned &7(%apostrophe%%reason%%apostrophe%, %operator%, %date%)");
		if (!configuration.contains("messages.check_not_banned"))
			configuration.set("messages.check_not_banned", "%prefix% &f%target%'s status: &cnot banned");
		if (!configuration.contains("messages.kick_layout"))
			configuration.set("messages.kick_layout", "&cYou got kicked by %operator% for %apostrophe%%reason%%apostrophe%!");
		if (!configuration.contains("messages.kick_usage"))
			configuration.set("messages.kick_usage", "%prefix% &e/kick <player> [reason]");
		if (!configuration.contains("messages.kick_usage_silent"))
			configuration.set("messages.kick_usage_silent", "%prefix% &e/kick [-s] <player> [reason]");
		if (!configuration.contains("messages.kick_broadcast"))
			configuration.set("messages.kick_broadcast", "%prefix% %target% got kicked by %operator% for %apostrophe%%reason%%apostrophe%!");
		if (!configuration.contains("messages.history_usage"))
			configuration.set("messages.history_usage", "%prefix% &e/history <player>");
		if (!configuration.contains("messages.never_banned"))
			configuration.set("messages.never_banned", "%prefix% &cThis player has never been banned from the server!");
		if (!configuration.contains("messages.history_start_checking"))
			configuration.set("messages.history_start_checking", "%prefix% &fChecking %target%'s history...");
		if (!configuration.contains("messages.history_checking_complete"))
			configuration.set("messages.history_checking_complete", "%prefix% &fCheck complete.");
		if (!configuration.contains("messages.history_output"))
			configuration.set("messages.history_output", " &6&l* &eReason: &f%reason%&e, Operator: &f%operator%&e, Bandate: &f%bandate%&e, Expiredate: &f%date%");
		
		// The connection defaults are stored as strings, including the port, and getPort returns
		// them without conversion.
		if (!configuration.contains("mysql.host"))
			configuration.set("mysql.host", "localhost");
		if (!configuration.contains("mysql.username"))
			configuration.set("mysql.username", "root");
		if (!configuration.contains("mysql.database"))
			configuration.set("mysql.database", "banmanager");
		if (!configuration.contains("mysql.password"))
			configuration.set("mysql.password", "yourpassword");
		if (!configuration.contains("mysql.port"))
			configuration.set("mysql.port", "3306");
		
		
		// Writes the whole configuration back, so any defaults added above appear in config.yml on
		// disk. An IOException here only prints a trace, and the in-memory values stay in use.
		try {
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration, file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Only '&' and %prefix% are replaced here. %reason%, %operator%, %bandate% and %date% stay in
	 * the text for the caller.
	 */
	public static String getHistoryOutput() {
		return configuration.getString("messages.history_output").replace("&", "§").replace("%prefix%", getPrefix());
	}
	
	public static String getHistoryComplete() {
		return configuration.getString("messages.history_checking_complete").replace("&", "§").replace("%prefix%", getPrefix());
	}
	
	public static String getHistoryStart() {
		return configuration.getString("messages.history_start_checking").replace("&", "§").replace("%prefix%", getPrefix());
	}
	
	public static String getNeverBanned() {
		return configuration.getString("messages.never_banned").replace("&", "§").replace("%prefix%", getPrefix());
	}
	
	public static String getHistoryUsage() {
		return configuration.getString("messages.history_usage").replace("&", "§").replace("%prefix%", getPrefix());
	}
	
	public static String getKickBroadcast() {
		return configuration.getString("messages.kick_broadcast").replace("&", "§").replace("%prefix%", getPrefix());
	}
	
	public static String getKickLayout() {
		return configuration.getString("messages.kick_layout").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getKickUsage() {
		return configuration.getString("messages.kick_usage").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getKickUsageSilent() {
		return configuration.getString("messages.kick_usage_silent").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getCheckUsage() {
		return configuration.getString("messages.check_usage").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getCheckBanned() {
		return configuration.getString("messages.check_banned").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getCheckNotBanned() {
		return configuration.getString("messages.check_not_banned").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	/**
	 * Only colour codes are converted. For example, "&7[&cBan&7]&f" becomes "§7[§cBan§7]§f".
	 * Because the other getters convert '&' before inserting the prefix, converting here is what
	 * keeps the prefix coloured.
	 */
	public static String getPrefix() {
		return configuration.getString("messages.prefix").replace("&", "§");
	}
	
	public static String getUnbanSilentMessage() {
		return configuration.getString("messages.unban_silent_message").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getNotBannedMessage() {
		return configuration.getString("messages.not_banned").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getAlreadyBannedMessage() {
		return configuration.getString("messages.already_banned").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getNeverPlayedMessage() {
		return configuration.getString("messages.never_played").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getTimeUnitMessage() {
		return configuration.getString("messages.invalid_timeunit").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	} 
	
	/**
	 * %apostrophe% becomes a double quote. "%apostrophe%%reason%%apostrophe%" turns into
	 * "\"%reason%\"", with %reason% and %operator% still left for the caller.
	 */
	public static String getBanLayout() {
		return configuration.getString("messages.ban_layout").replace("&", "§").replace("%apostrophe%", "\"");
	}
	
	/**
	 * Replacement order is colour codes, then %prefix%, then %apostrophe%. Apostrophe placeholders
	 * inside the message body are therefore converted as well.
	 */
	public static String getBanSilentMessage() {
		return configuration.getString("messages.ban_silent_message").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getTempbanSilentMessage() {
		return configuration.getString("messages.tempban_silent_message").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	/**
	 * Unlike the other layouts, this one's default text has no placeholders, so it returns usable
	 * text directly.
	 */
	public static String getKickBanLayout() {
		return configuration.getString("messages.kickban_layout").replace("&", "§").replace("%apostrophe%", "\"");
	}
	
	public static String getTempbanLayout() {
		return configuration.getString("messages.tempban_layout").replace("&", "§").replace("%apostrophe%", "\"");
	}
	
	/**
	 * The MySQL getters do no '&' or placeholder replacement, so a host, user or password
	 * containing '&' is passed to the connection unchanged.
	 */
	public static String getHostname() {
		return configuration.getString("mysql.host");
	}
	
	public static String getUsername() {
		return configuration.getString("mysql.username");
	}
	
	public static String getDatabase() {
		return configuration.getString("mysql.database");
	}
	
	public static String getPassword() {
		return configuration.getString("mysql.password");
	}
	
	public static String getPort() {
		return configuration.getString("mysql.port");
	}
	
	/**
	 * %target%, %operator%, %date% and %reason% are left for the caller. %apostrophe% is already
	 * turned into double quotes here.
	 */
	public static String getTempbanBroadcast() {
		return configuration.getString("messages.tempban_broadcast").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getUnbanUsageSilent() {
		return configuration.getString("messages.unban_usage_silent").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	public static String getBanUsageSilent() {
		return configuration.getString("messages.ban_usage_silent").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getTempbanUsageSilent() {
		return configuration.getString("messages.tempban_usage_silent").replace("&", "§").replace("%prefix%", getPrefix().replace("%apostrophe%", "\""));
	}
	
	/**
	 * %amount% is left in place for the caller to fill with the number of active bans.
	 */
	public static String getBanlistActivebans() {
		return configuration.getString("messages.banlist_activebans").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getBanlistUsage() {
		return configuration.getString("messages.banlist_usage").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getUnbanUsage() {
		return configuration.getString("messages.unban_usage").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getBanUsage() {
		return configuration.getString("messages.ban_usage").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getTempbanUsage() {
		return configuration.getString("messages.tempban_usage").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	/**
	 * Its default text is just the prefix followed by a fixed sentence, so after these
	 * replacements it needs no further filling.
	 */
	public static String getPermissionMessage() {
		return configuration.getString("messages.no_permission").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	public static String getUnbanBroadcast() {
		return configuration.getString("messages.unban_broadcast").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
	
	/**
	 * Built the same way as getTempbanBroadcast. The callers still have to fill in %target%,
	 * %operator% and %reason%.
	 */
	public static String getBanBroadcast() {
		return configuration.getString("messages.ban_broadcast").replace("&", "§").replace("%prefix%", getPrefix()).replace("%apostrophe%", "\"");
	}
}
