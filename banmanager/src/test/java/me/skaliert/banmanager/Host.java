package me.skaliert.banmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Runs the host stand-in with BanManager.jar in plugins/ of a folder, as a user starts it: types
 * the lines, closes its input and returns what it printed, each line with the milliseconds since
 * the start of input.
 */
final class Host {

	static final String DB_URL = "jdbc:mysql://" + System.getProperty("db.host") + ":" + System.getProperty("db.port") + "/" + System.getProperty("db.name");
	private static final Pattern PLACEHOLDER = Pattern.compile("%[a-z]+%");

	final List<String> lines = new ArrayList<>();
	final List<Long> millis = new ArrayList<>();

	/** The plug-in jar in plugins/, and config.yml pointed at the test database on that port. */
	static void install(Path dir, String port) throws Exception {
		Files.createDirectories(dir.resolve("plugins/BanManager"));
		Files.copy(Paths.get(System.getProperty("plugin.jar")), dir.resolve("plugins/BanManager.jar"), StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(dir.resolve("plugins/BanManager/config.yml"), "mysql:\n  host: " + System.getProperty("db.host")
				+ "\n  username: " + System.getProperty("db.user") + "\n  database: " + System.getProperty("db.name")
				+ "\n  password: " + System.getProperty("db.password") + "\n  port: '" + port + "'\n");
	}

	static Host run(Path dir, String... input) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-jar",
				System.getProperty("host.jar")).directory(dir.toFile()).redirectErrorStream(true);
		builder.environment().put("TZ", "UTC");
		Process process = builder.start();
		long start = System.nanoTime();
		try (Writer writer = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			writer.write(String.join("\n", input) + "\n");
		}
		Host host = new Host();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				host.lines.add(line);
				host.millis.add(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
			}
		}
		assertTrue(process.waitFor(1, TimeUnit.MINUTES));
		assertEquals(0, process.exitValue(), host.text());
		assertFalse(PLACEHOLDER.matcher(host.text()).find(), host.text());
		return host;
	}

	String text() {
		return String.join("\n", lines);
	}

	/** The index of the first line that holds the text, failing when none does. */
	int line(String text) {
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no line holds <" + text + "> in\n" + text());
	}

	boolean has(String text) {
		return text().contains(text);
	}

	static Connection database() throws SQLException {
		return DriverManager.getConnection(DB_URL, System.getProperty("db.user"), System.getProperty("db.password"));
	}

	/** The rows of a query, each as its columns' text. */
	static List<List<String>> query(String sql) throws SQLException {
		List<List<String>> rows = new ArrayList<>();
		try (Connection con = database(); ResultSet rs = con.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
