/*
 * Runs the plug-in's commands and login handling through Host against a real MySQL database, and
 * checks the chat lines, disconnect screens, config file and table rows that result. Each test
 * starts from dropped tables and a fresh install in its own temporary folder. Host.run replays one
 * script line per action, such as "join Name perms…" or "as Name command…", and plain commands
 * from the console. Expected texts are the default templates from Main after '&' becomes '§' and
 * %prefix% is filled in.
 */
package me.skaliert.banmanager;

import static me.skaliert.banmanager.Host.query;
import static me.skaliert.banmanager.Host.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Each command and the login listener of the plug-in, through the host stand-in with
 * BanManager.jar loaded as users run it, against the test database.
 */
class BanManagerIT {

	/**
	 * The default prefix after colour conversion, plus the space that every "%prefix% …" template
	 * puts after it.
	 */
	static final String PREFIX = "§7[§cBan§7]§f ";
	static final String NEVER_PLAYED = PREFIX + "§cThis player has never played on this server!";
	static final String NO_PERMISSION = PREFIX + "§cYou do not have permission!";
	/**
	 * The kickban_layout text as the target sees it when a ban disconnects them while online.
	 */
	static final String BANNED_KICK = "disconnected: §cYou were banned from this server!";
	static final String INVALID_UNIT = PREFIX + "Invalid timeunit! Use: s(seconds), m(minutes), h(hours), d(days), w(weeks)";

	@TempDir
	Path dir;

	/**
	 * Dropping both tables means no rows carry over between tests; the plug-in recreates the
	 * tables when it starts, as the first test shows with its empty queries.
	 */
	@BeforeEach
	void emptyTablesAndInstall() throws Exception {
		try (Connection con = Host.database()) {
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS banTable, playerTable");
		}
		// Writes the plug-in and a config pointing at the test database's port into the temporary
		// folder.
		Host.install(dir, System.getProperty("db.port"));
	}

	/**
	 * The name-based UUID of an offline-mode player, which is what the plug-in stores for a joined
	 * player; for example uuid("Alice") is the same on every run.
	 */
	static String uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	static String date(long millis) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		// Fixed to UTC so the expected dates do not depend on the zone of the machine running the
		// tests.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date(millis));
	}

	@Test
	void startWritesTheConfigConnectsCreatesTablesAndRegistersTheCommands() throws Exception {
		// Each command run with no arguments from the console prints its usage, and the console
		// gets the "[-s]" variants.
		Host host = run(dir, "ban", "tempban", "unban", "banlist", "check", "kick", "history");

		assertTrue(host.has("[BanManager 1.0] Successfully connected to database!"), host.text());
		assertEquals(List.of(), query("SELECT * FROM banTable"));
		assertEquals(List.of(), query("SELECT * FROM playerTable"));
		// "0 §7active bans." is banlist's count line for an empty table; check and history have no
		// silent variant.
		for (String usage : new String[] { "/ban [-s] <player> [reason]", "/tempban [-s] <player> <duration> [reason]",
				"/unban [-s] <player>", "0 §7active bans.", "/check <player>", "/kick [-s] <player> [reason]", "/history <player>" }) {
			host.line(usage);
		}
		assertFalse(host.has("Unknown command"), host.text());
		Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(dir.resolve("plugins/BanManager/config.yml").toFile());
		// 35 is the number of messages keys that configSetup fills in when they are absent.
		assertEquals(35, config.getSection("messages").getKeys().size());
		// The username comes from what install wrote, not the "root" default, so existing keys
		// were kept.
		assertEquals(System.getProperty("db.user"), config.getString("mysql.username"));

		// An admin's edit survives the restart and is used.
		Path file = dir.resolve("plugins/BanManager/config.yml");
		// Replaces the prefix exactly as the saver wrote the default. The next start must use the
		// edited value, and configSetup must not overwrite it.
		Files.writeString(file, Files.readString(file).replace("prefix: '&7[&cBan&7]&f'", "prefix: '&7[&aCustom&7]&f'"));
		host = run(dir, "check Nobody");
		// check answers "not banned" for a name that never joined, rather than never_played.
		host.line("§7[§aCustom§7]§f §fNobody's status: §cnot banned");
		assertTrue(Files.readString(file).contains("prefix: '&7[&aCustom&7]&f'"));
	}

	@Test
	void startWithTheDatabaseUnreachableLogsItAndTheHostKeepsRunning() throws Exception {
		// Reinstalls with port 1, where no database is expected to answer, so connecting fails.
		Host.install(dir, "1");

		Host host = run(dir, "nothing");

		host.line("[SEVERE] [BanManager 1.0] Could not connect to database!");
		// A later command still gets an answer, so the host survived the failed start.
		host.line("Unknown command: nothing");
	}

	@Test
	void joiningRecordsThePlayerAndANameTakenOverByAnotherUuid() throws Exception {
		run(dir, "join Alice");
		assertEquals(List.of(List.of("Alice", uuid("Alice"))), query("SELECT username, uuid FROM playerTable"));

		try (Connection con = Host.database()) {
			// Gives the stored name a foreign UUID, so the next join takes the UPDATE path of
			// addPlayerToDatabase.
			con.createStatement().executeUpdate("UPDATE playerTable SET uuid = '" + UUID.randomUUID() + "'");
		}
		run(dir, "join Alice");
		// After the rejoin every row for Alice carries her own UUID again, and no second UUID
		// appears.
		assertEquals(List.of(List.of(uuid("Alice"))), query("SELECT DISTINCT uuid FROM playerTable WHERE username = 'Alice'"));
	}

	@Test
	void loginRefusesPermanentAndTimedBansAndLiftsAnExpiredOne() throws Exception {
		run(dir, "join Alice", "join Bob", "join Carol", "ban Alice cheating", "tempban Bob 1h spam", "tempban Carol 1s");
		// Carol's one-second ban has ended by the time she logs in again 1.5 seconds later.
		Thread.sleep(1500);

		Host host = run(dir, "join Alice", "join Bob", "join Carol", "check Carol");

		assertTrue(host.lines.get(host.line("[Alice] login refused: ")).endsWith("§cYou were permanently banned by CONSOLE for \"cheating\"!"), host.text());
		// tempban_layout holds a "\n", so the first line ends with the space before it, and the
		// remaining time is on the next line.
		assertTrue(host.lines.get(host.line("[Bob] login refused: ")).endsWith("§cYou were temporarily banned by CONSOLE for \"spam\"! "), host.text());
		// Either exactly one hour or 59 minutes and some seconds, depending on how far into a
		// second the ban and the login fell.
		assertTrue(host.lines.get(host.line("[Bob] login refused: ") + 1)
				.matches("§cThis ban will expire in: 0 days, (1 hour, 0 minutes and 0 seconds|0 hours, 59 minutes and [0-9]+ seconds)"), host.text());
		host.line("[Carol] joined");
		host.line("Carol's status: §cnot banned");
		// The expired ban is lifted at login by setting banned to 0; the row itself stays.
		assertEquals(List.of(List.of("0")), query("SELECT banned FROM banTable WHERE username = 'Carol'"));
	}

	@Test
	void banStoresAPermanentBanBroadcastsItAndDisconnectsTheTarget() throws Exception {
		Host host = run(dir, "join Alice", "join Carol", "join Mod banmanager.ban banmanager.notify", "join Watcher banmanager.notify",
				"join Pleb", "as Mod ban Alice griefing hard", "ban Carol");

		String broadcast = PREFIX + "Alice was permanently banned by Mod for \"griefing hard\"!";
		host.line("[Mod] " + broadcast);
		host.line("[Watcher] " + broadcast);
		// The exact line with no "[Name]" marker is the console's copy, so the console also sees
		// the broadcast; Pleb lacks banmanager.notify.
		assertTrue(host.lines.contains(broadcast), host.text());
		assertFalse(host.has("[Pleb] " + PREFIX), host.text());
		host.line("[Alice] " + BANNED_KICK);
		// With no reason given, the stored and broadcast reason is "banned by staff".
		host.line("Carol was permanently banned by CONSOLE for \"banned by staff\"!");
		List<List<String>> rows = query("SELECT username, uuid, banned, reason, operator, expiremillis, id FROM banTable");
		assertEquals(List.of("Alice", uuid("Alice"), "1", "griefing hard", "Mod", "0"), rows.get(0).subList(0, 6));
		assertEquals(List.of("Carol", uuid("Carol"), "1", "banned by staff", "CONSOLE", "0"), rows.get(1).subList(0, 6));
		for (List<String> row : rows) {
			// Ids are 20 characters from CreateIDMethod's letter-and-digit alphabet.
			assertTrue(row.get(6).matches("[A-Za-z0-9]{20}"), row.get(6));
		}
	}

	@Test
	void banAnswersNeverPlayedAlreadyBannedAndUsage() throws Exception {
		// Mod lacks banmanager.silent, so a bare "ban" shows the plain usage, not the "[-s]" one.
		Host host = run(dir, "join Alice", "join Mod banmanager.ban", "ban Alice", "as Mod ban Ghost", "as Mod ban Alice again", "as Mod ban");

		host.line("[Mod] " + NEVER_PLAYED);
		host.line("[Mod] " + PREFIX + "§cThis player is already banned from this server!");
		host.line("[Mod] " + PREFIX + "§e/ban <player> [reason]");
		// Neither the unknown name nor the second ban of Alice adds a row.
		assertEquals(1, query("SELECT * FROM banTable").size());
	}

	@Test
	void silentFlagTellsOnlyTheIssuerAndTheConsoleAndNeedsThePermission() throws Exception {
		Host host = run(dir, "join Alice", "join Bob", "join Carol", "join Dave", "join Watcher banmanager.notify",
				"join Sil banmanager.ban banmanager.tempban banmanager.unban banmanager.silent", "join Loud banmanager.ban banmanager.tempban",
				"as Sil ban -s Alice spam", "as Sil tempban -s Bob 1h flood", "as Sil unban -s Alice", "as Loud tempban -s Carol 1h spam",
				"as Loud ban -s Carol spam", "as Loud ban -s Dave");

		// With -s only the issuer gets the silent text without the operator, while the console
		// still gets the full broadcast.
		host.line("[Sil] " + PREFIX + "Alice was permanently banned for \"spam\"!");
		host.line(PREFIX + "Alice was permanently banned by Sil for \"spam\"!");
		assertTrue(host.lines.get(host.line("[Sil] " + PREFIX + "Bob was temporarily banned until ")).endsWith(" for \"flood\"!"));
		host.line("[Sil] " + PREFIX + "Alice was unbanned!");
		host.line(PREFIX + "Alice was unbanned by Sil!");
		assertFalse(host.has("[Watcher] " + PREFIX + "Alice") || host.has("[Watcher] " + PREFIX + "Bob"), host.text());
		// Without banmanager.silent, tempban takes "-s" as the name, and ban ignores the flag.
		assertEquals(1, host.lines.stream().filter(("[Loud] " + NEVER_PLAYED)::equals).count(), host.text());
		host.line("[Watcher] " + PREFIX + "Carol was permanently banned by Loud for \"spam\"!");
		host.line("[Watcher] " + PREFIX + "Dave was permanently banned by Loud for \"banned by staff\"!");
		assertEquals(List.of(List.of("Carol", "spam"), List.of("Dave", "banned by staff")),
				query("SELECT username, reason FROM banTable WHERE operator = 'Loud'"));
	}

	@Test
	void everyCommandRefusesAPlayerWithoutItsPermission() throws Exception {
		Host host = run(dir, "join Alice", "join Pleb", "as Pleb ban Alice", "as Pleb tempban Alice 1h", "as Pleb unban Alice",
				"as Pleb banlist", "as Pleb check Alice", "as Pleb kick Alice", "as Pleb history Alice", "as Alice check Alice");

		// One refusal per command: seven for Pleb, and one for Alice's check.
		assertEquals(7, host.lines.stream().filter(("[Pleb] " + NO_PERMISSION)::equals).count(), host.text());
		assertEquals(1, host.lines.stream().filter(("[Alice] " + NO_PERMISSION)::equals).count(), host.text());
		assertEquals(List.of(), query("SELECT * FROM banTable"));
		host.line("[Alice] joined");
		// The refused commands banned no one, so Alice is still on the server.
		assertFalse(host.has("disconnected"), host.text());
	}

	@Test
	void tempbanStoresTheEndOfEachTimeUnitAndBroadcastsIt() throws Exception {
		long before = System.currentTimeMillis();
		Host host = run(dir, "join A", "join B", "join C", "join D", "join E", "join Mod banmanager.notify", "tempban A 30s too fast",
				"tempban B 10m", "tempban C 2h", "tempban D 3d", "tempban E 1w");
		long after = System.currentTimeMillis();

		long[] seconds = { 30, 600, 7200, 3 * 86400, 7 * 86400 };
		String[] names = { "A", "B", "C", "D", "E" };
		for (int i = 0; i < names.length; i++) {
			List<String> row = query("SELECT banned, expiremillis, reason FROM banTable WHERE username = '" + names[i] + "'").get(0);
			long expire = Long.parseLong(row.get(1));
			// The lower bound rounds the start down to a whole second, because the stored end may
			// be counted from a second-precision time. For example, before = 1000500 and 30s gives
			// 1000000 + 30000 = 1030000. The upper bound is the end time plus the duration.
			assertTrue(expire >= before / 1000 * 1000 + seconds[i] * 1000 && expire <= after + seconds[i] * 1000, names[i] + ": " + expire);
			assertEquals(i == 0 ? "too fast" : "banned by staff", row.get(2));
			assertEquals("1", row.get(0));
			String broadcast = PREFIX + names[i] + " was temporarily banned by CONSOLE until " + date(expire) + " for \"" + row.get(2) + "\"!";
			host.line("[Mod] " + broadcast);
			assertTrue(host.lines.contains(broadcast), host.text());
			host.line("[" + names[i] + "] " + BANNED_KICK);
		}
	}

	@Test
	void tempbanRefusesABadDurationAndTheErrorsOfBan() throws Exception {
		// "5x" has an unknown unit, "h" has no number, and "3days" is not a number followed by one
		// unit letter, so there are three invalid-unit answers.
		Host host = run(dir, "join Alice", "join Bob", "ban Bob", "tempban Alice 5x", "tempban Alice h", "tempban Alice 3days spam",
				"tempban Ghost 1h", "tempban Bob 1h", "tempban Alice");

		assertEquals(3, host.lines.stream().filter(INVALID_UNIT::equals).count(), host.text());
		host.line(NEVER_PLAYED);
		host.line(PREFIX + "§cThis player is already banned from this server!");
		// tempban with a name but no duration answers with its usage.
		host.line(PREFIX + "§e/tempban [-s] <player> <duration> [reason]");
		assertEquals(List.of(List.of("Bob")), query("SELECT username FROM banTable"));
	}

	@Test
	void unbanLiftsTheBanKeepsItsRecordAndBroadcasts() throws Exception {
		Host host = run(dir, "join Alice", "join Mod banmanager.unban banmanager.notify", "ban Alice cheating", "as Mod unban Alice",
				"check Alice", "unban Alice", "unban Ghost", "unban");

		host.line(PREFIX + "Alice was unbanned by Mod!");
		host.line("[Mod] " + PREFIX + "Alice was unbanned by Mod!");
		host.line("Alice's status: §cnot banned");
		host.line(PREFIX + "§cThis player is currently not banned!");
		host.line(NEVER_PLAYED);
		host.line(PREFIX + "§e/unban [-s] <player>");
		// unban keeps the record with banned set to 0 and the reason intact, and the history
		// relies on that.
		assertEquals(List.of(List.of("Alice", "0", "cheating")), query("SELECT username, banned, reason FROM banTable"));
	}

	@Test
	void banlistShowsEachActiveBanAndTheCount() throws Exception {
		Host host = run(dir, "join Alice", "join Bob", "join Carol", "join Mod banmanager.banlist", "ban Alice", "tempban Bob 1h",
				"ban Carol", "unban Carol", "as Mod banlist");

		// The count line and the closing line come after the names; Carol is missing because her
		// ban was lifted.
		int top = host.line("[Mod] " + PREFIX + "§c§m-----------------");
		assertEquals(List.of("[Mod] " + PREFIX + "§8-§e Alice", "[Mod] " + PREFIX + "§8-§e Bob", "[Mod] " + PREFIX + "§62 §7active bans.",
				"[Mod] " + PREFIX + "§c§m-----------------"), host.lines.subList(top + 1, top + 5));
	}

	@Test
	void checkShowsABansReasonOperatorAndEndOrThatThereIsNone() throws Exception {
		Host host = run(dir, "join Alice", "join Bob", "join Carol", "join Mod banmanager.check", "ban Alice cheating", "tempban Bob 2h spam",
				"as Mod check Alice", "check Bob", "check Carol", "check");

		// A permanent ban (expiry 0) shows "permanent" where a timed ban shows its end date.
		host.line("[Mod] " + PREFIX + "§fAlice's status: §abanned §7(\"cheating\", CONSOLE, permanent)");
		long expire = Long.parseLong(query("SELECT expiremillis FROM banTable WHERE username = 'Bob'").get(0).get(0));
		host.line(PREFIX + "§fBob's status: §abanned §7(\"spam\", CONSOLE, " + date(expire) + ")");
		host.line(PREFIX + "§fCarol's status: §cnot banned");
		host.line(PREFIX + "§e/check <player>");
	}

	@Test
	void kickDisconnectsAnOnlinePlayerAndBroadcasts() throws Exception {
		Host host = run(dir, "join Alice", "join Mod banmanager.kick banmanager.notify", "as Mod kick Alice be nice", "as Mod kick Alice",
				"kick Ghost");

		host.line("[Alice] disconnected: §cYou got kicked by Mod for \"be nice\"!");
		String broadcast = PREFIX + "Alice got kicked by Mod for \"be nice\"!";
		assertTrue(host.lines.contains(broadcast), host.text());
		host.line("[Mod] " + broadcast);
		// The second kick of Alice finds her gone after the first one, so it answers never_played
		// just like "kick Ghost" does.
		assertEquals(2, host.lines.stream().filter(line -> line.endsWith(NEVER_PLAYED)).count(), host.text());
	}

	@Test
	void historyListsEveryBanAfterThreeSeconds() throws Exception {
		Host host = run(dir, "join Alice", "join Bob", "ban Alice first", "unban Alice", "tempban Alice 1h second", "history Alice",
				"history Bob", "history Ghost");

		// Both headers and Ghost's answer appear before Alice's entries, so the list is printed
		// after a delay.
		int header = host.line(PREFIX + "§fChecking Alice's history...");
		host.line(PREFIX + "§fChecking Bob's history...");
		int ghost = host.line(NEVER_PLAYED);
		List<List<String>> bans = query("SELECT bandate, expiremillis FROM banTable");
		// Entries come oldest first: the lifted permanent ban, then the timed one with its
		// formatted end.
		int first = host.line(" §6§l* §eReason: §ffirst§e, Operator: §fCONSOLE§e, Bandate: §f" + bans.get(0).get(0) + "§e, Expiredate: §fpermanent");
		int second = host.line(" §6§l* §eReason: §fsecond§e, Operator: §fCONSOLE§e, Bandate: §f" + bans.get(1).get(0) + "§e, Expiredate: §f"
				+ date(Long.parseLong(bans.get(1).get(1))));
		int complete = host.line(PREFIX + "§fCheck complete.");
		host.line(PREFIX + "§cThis player has never been banned from the server!");
		assertTrue(header < ghost && ghost < first && first < second && second < complete, host.text());
		// The recorded times of the header and the first entry are at least 2.5 seconds apart.
		assertTrue(host.millis.get(first) - host.millis.get(header) >= 2500, host.millis.toString());
	}
}
