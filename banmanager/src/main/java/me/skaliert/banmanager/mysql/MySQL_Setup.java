/*
 * Holds one shared MySQL connection for the plugin in static fields and keeps it refreshed.
 * connect stores the credentials, opens a connection if none is held, starts a repeating refresh
 * task, and then creates the ban and player tables. The refresh task reuses the stored credentials
 * to swap in a new connection. disconnect closes the connection and cancels that task. connect
 * must run first, since every other step reads the stored fields and con.
 */
package me.skaliert.banmanager.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.skaliert.banmanager.main.Main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.scheduler.ScheduledTask;

public class MySQL_Setup {

	/**
	 * Stays null until a first connection succeeds, and that null check is all isConnected tests.
	 */
	public static Connection con;
	public static ScheduledTask reconnectTask;
	/**
	 * Kept so the timed refresh can rebuild the same JDBC URL without being passed the values
	 * again.
	 */
	public static String host, user, database, password, port;

	public static void connect(String host, String user, String database, String password, String port) {

		// These are stored before the connection check, so later refreshes use the newest values
		// even when a connection is already held.
		MySQL_Setup.host = host;
		MySQL_Setup.user = user;
		MySQL_Setup.database = database;
		MySQL_Setup.password = password;
		MySQL_Setup.port = port;

		if (!isConnected()) {
			try {
				con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database
						+ "?autoReconnect=true", user, password);
				System.out.println("[" + Main.instance.getDescription().getName() + " "
						+ Main.instance.getDescription().getVersion() + "] Successfully connected to database!");
				onReconnectScheduler();
			} catch (SQLException e) {
				BungeeCord
						.getInstance()
						.getLogger()
						.log(Level.SEVERE,
								"[" + Main.instance.getDescription().getName() + " "
										+ Main.instance.getDescription().getVersion()
										+ "] Could not connect to database!");
				// On failure con stays null, the plugin's commands and listeners are unregistered,
				// and the table step below is skipped.
				BungeeCord.getInstance().getPluginManager().unregisterCommands(Main.instance);
				BungeeCord.getInstance().getPluginManager().unregisterListeners(Main.instance);
			}
		}

		if (isConnected()) {
			createTable();
		}

	}

	public static void disconnect() {
		if (isConnected()) {
			try {
				con.close();
				// Stops the repeating refresh so it cannot open a new connection after this close.
				BungeeCord.getInstance().getScheduler().cancel(reconnectTask);
				System.out.println("[" + Main.instance.getDescription().getName() + " "
						+ Main.instance.getDescription().getVersion() + "] Successfully disconnected from database!");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean isConnected() {
		if (con != null) {
			return true;
		}
		return false;
	}

	private static void onReconnectScheduler() {
		// The first run fires three hours after connecting and then every three hours; each run
		// only queues the one-second swap in onReconnect.
		reconnectTask = BungeeCord.getInstance().getScheduler()
				.schedule(Main.instance, new Runnable() {
					@Override
					public void run() {
						onReconnect();
					}
				}, 3, 3, TimeUnit.HOURS);
	}

	/**
	 * A new connection is opened one second later, and only then is the old one closed. When the
	 * attempt fails, con keeps the old connection.
	 */
	private static void onReconnect() {
		// Reopen the connection shortly, then close the old one
		BungeeCord.getInstance().getScheduler().schedule(Main.instance, new Runnable() {
			@Override
			public void run() {
				try {
					Connection old = con;
					con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database
							+ "?autoReconnect=true", user, password);
					if (old != null) {
						old.close();
					}
					System.out.println("[" + Main.instance.getDescription().getName() + " "
							+ Main.instance.getDescription().getVersion()
							+ "] Successfully auto-reconnected to database!");
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}, 1, TimeUnit.SECONDS);
	}

	private static void createTable() {
		// IF NOT EXISTS lets this run on every connect, and try-with-resources closes both
		// statements even if an update fails.
		try (PreparedStatement banTable = con.prepareStatement(
					"CREATE TABLE IF NOT EXISTS banTable (username VARCHAR(200), uuid VARCHAR(200), id VARCHAR(200), banned INT(16), reason VARCHAR(200), operator VARCHAR(200), bandate VARCHAR(200), expiremillis BIGINT(100))");
				PreparedStatement playerTable = con.prepareStatement("CREATE TABLE IF NOT EXISTS playerTable (username VARCHAR(200), uuid VARCHAR(200))")) {
			banTable.executeUpdate();
			playerTable.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
