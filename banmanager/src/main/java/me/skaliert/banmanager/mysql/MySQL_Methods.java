package me.skaliert.banmanager.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads and writes the players and ban records in the tables that MySQL_Setup creates. A ban
 * record is active while banned is 1; setUnbanned sets it to 0 and keeps the record for the
 * history. An SQLException is printed and the method returns its empty value.
 */
public class MySQL_Methods {

	/**
	 * Stores the name for this UUID. A name already stored under another UUID now belongs to this
	 * one.
	 */
	public static void addPlayerToDatabase(UUID uuid, String username) {
		try (PreparedStatement update = MySQL_Setup.con.prepareStatement("UPDATE playerTable SET uuid = ? WHERE username = ?")) {
			update.setString(1, uuid.toString());
			update.setString(2, username);
			if (update.executeUpdate() == 0) {
				try (PreparedStatement insert = MySQL_Setup.con.prepareStatement("INSERT INTO playerTable (username, uuid) VALUES (?, ?)")) {
					insert.setString(1, username);
					insert.setString(2, uuid.toString());
					insert.executeUpdate();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null for a name that never joined.
	 */
	public static UUID getUUID(String username) {
		String uuid = getFirst("SELECT uuid FROM playerTable WHERE username = ?", username);
		return uuid == null ? null : UUID.fromString(uuid);
	}

	public static void setBanned(String username, UUID uuid, String id, boolean banned, String reason, String operator, String bandate, long expiremillis) {
		try (PreparedStatement ps = MySQL_Setup.con.prepareStatement("INSERT INTO banTable (username, uuid, id, banned, reason, operator, bandate, expiremillis) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, username);
			ps.setString(2, uuid.toString());
			ps.setString(3, id);
			ps.setInt(4, banned ? 1 : 0);
			ps.setString(5, reason);
			ps.setString(6, operator);
			ps.setString(7, bandate);
			ps.setLong(8, expiremillis);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same record as setBanned, with the end of the ban in epoch milliseconds.
	 */
	public static void setTempBanned(String username, UUID uuid, String id, boolean banned, String reason, String operator, String bandate, long expiremillis) {
		setBanned(username, uuid, id, banned, reason, operator, bandate, expiremillis);
	}

	public static boolean isBanned(UUID uuid) {
		return getActive(uuid, "id") != null;
	}

	public static void setUnbanned(UUID uuid) {
		try (PreparedStatement ps = MySQL_Setup.con.prepareStatement("UPDATE banTable SET banned = 0 WHERE uuid = ? AND banned = 1")) {
			ps.setString(1, uuid.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static String getReason(UUID uuid) {
		return getActive(uuid, "reason");
	}

	public static String getOperator(UUID uuid) {
		return getActive(uuid, "operator");
	}

	public static String getID(UUID uuid) {
		return getActive(uuid, "id");
	}

	public static long getExpireMillis(UUID uuid) {
		String expiremillis = getActive(uuid, "expiremillis");
		return expiremillis == null ? 0 : Long.parseLong(expiremillis);
	}

	/**
	 * BanCommand stores an expiry of 0 for a permanent ban.
	 */
	public static boolean isPermanent(UUID uuid) {
		return getExpireMillis(uuid) == 0;
	}

	/**
	 * The names with an active ban.
	 */
	public static List<String> getBanlist() {
		return getStrings("SELECT username FROM banTable WHERE banned = ?", "1");
	}

	/**
	 * The ids of every ban record of the player, active or ended, oldest first.
	 */
	public static List<String> getHistoryIds(UUID uuid) {
		return getStrings("SELECT id FROM banTable WHERE uuid = ?", uuid.toString());
	}

	public static String getHistoryReason(String id) {
		return getHistory(id, "reason");
	}

	public static String getHistoryOperator(String id) {
		return getHistory(id, "operator");
	}

	public static String getHistoryBandate(String id) {
		return getHistory(id, "bandate");
	}

	public static long getHistoryExpireMillis(String id) {
		String expiremillis = getHistory(id, "expiremillis");
		return expiremillis == null ? 0 : Long.parseLong(expiremillis);
	}

	private static String getActive(UUID uuid, String column) {
		return getFirst("SELECT " + column + " FROM banTable WHERE banned = 1 AND uuid = ?", uuid.toString());
	}

	private static String getHistory(String id, String column) {
		return getFirst("SELECT " + column + " FROM banTable WHERE id = ?", id);
	}

	private static String getFirst(String sql, String value) {
		List<String> values = getStrings(sql, value);
		return values.isEmpty() ? null : values.get(0);
	}

	/**
	 * The first column of every row that the query finds for the one value.
	 */
	private static List<String> getStrings(String sql, String value) {
		List<String> values = new ArrayList<>();
		try (PreparedStatement ps = MySQL_Setup.con.prepareStatement(sql)) {
			ps.setString(1, value);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return values;
	}
}
