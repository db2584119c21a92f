/*
 * Stand-in for the BungeeCord proxy, which no registry here serves. It is no game server: it
 * loads the plug-ins in plugins/ with the real bungeecord-api, as the proxy does, and lets players
 * join and commands run from lines typed on standard input.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

	private final Logger logger = createLogger();
	private final PluginManager pluginManager = new PluginManager(this);
	private final Scheduler scheduler = new Scheduler(logger);
	private final Map<String, ProxiedPlayer> players = new ConcurrentHashMap<>();
	private final CommandSender console = sender(CommandSender.class, "CONSOLE", null, null);
	private final ProxyConfig config = (ProxyConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ProxyConfig.class }, (proxy, method, args) -> false);

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BungeeCord bungee = new BungeeCord();
		ProxyServer.setInstance(bungee);
		bungee.getPluginsFolder().mkdirs();
		bungee.pluginManager.detectPlugins(bungee.getPluginsFolder());
		bungee.pluginManager.loadPlugins();
		bungee.pluginManager.enablePlugins();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			bungee.handle(line.trim());
		}
		bungee.stop();
	}

	private void handle(String line) {
		String[] words = line.split(" +", 3);
		if (line.isEmpty()) {
			return;
		}
		if (words[0].equals("join") && words.length >= 2) {
			String[] join = line.split(" +");
			join(join[1], new HashSet<>(Arrays.asList(join).subList(2, join.length)));
		} else if (words[0].equals("as") && words.length == 3) {
			ProxiedPlayer player = getPlayer(words[1]);
			if (player == null) {
				System.out.println(words[1] + " is not online");
			} else {
				dispatch(player, words[2]);
			}
		} else {
			dispatch(console, line);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		if (!pluginManager.dispatchCommand(sender, commandLine)) {
			System.out.println("Unknown command: " + commandLine.split(" ")[0]);
		}
	}

	/**
	 * A player of that name connects in offline mode: the LoginEvent may refuse it, else the player
	 * is online and the PostLoginEvent follows.
	 */
	private void join(String name, Set<String> permissions) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		PendingConnection connection = sender(PendingConnection.class, name, uuid, permissions);
		LoginEvent login = pluginManager.callEvent(new LoginEvent(connection, (result, error) -> {
		}));
		if (login.isCancelled()) {
			System.out.println("[" + name + "] login refused: " + login.getCancelReason());
			return;
		}
		ProxiedPlayer player = sender(ProxiedPlayer.class, name, uuid, permissions);
		players.put(name.toLowerCase(Locale.ROOT), player);
		System.out.println("[" + name + "] joined");
		pluginManager.callEvent(new PostLoginEvent(player, null, (result, error) -> {
		}));
	}

	/**
	 * The console (no permission set: it holds every permission), a player or a pending connection,
	 * with only the members that the plug-in and the API call.
	 */
	@SuppressWarnings("unchecked")
	private <T> T sender(Class<T> type, String name, UUID uuid, Set<String> permissions) {
		String label = permissions == null ? "" : "[" + name + "] ";
		return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getName":
			case "toString":
				return name;
			case "getUniqueId":
				return uuid;
			case "hasPermission":
				// Players hold just the permissions named on their join line in this stub, unlike
				// BungeeCord, which gives them the permissions of their groups in its config.
				return permissions == null || permissions.contains(args[0]);
			case "getPermissions":
				return permissions == null ? Collections.emptySet() : permissions;
			case "sendMessage":
				System.out.println(label + text(args[0]));
				return null;
			case "disconnect":
				players.remove(name.toLowerCase(Locale.ROOT));
				System.out.println(label + "disconnected: " + text(args[0]));
				return null;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			default:
				// Any other member throws in this stub, whereas a real player or connection
				// implements them all.
				throw new UnsupportedOperationException(method.getName() + " is not part of this stand-in");
			}
		});
	}

	private static String text(Object message) {
		if (message instanceof BaseComponent[]) {
			return TextComponent.toLegacyText((BaseComponent[]) message);
		}
		return message instanceof BaseComponent ? ((BaseComponent) message).toLegacyText() : String.valueOf(message);
	}

	private static Logger createLogger() {
		Logger logger = Logger.getLogger("BungeeCord");
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + new Formatter() {
					@Override
					public String format(LogRecord r) {
						return formatMessage(r);
					}
				}.format(record));
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return logger;
	}

	/**
	 * Runs the one-shot tasks already scheduled (history's 3-second task), stops the repeating ones
	 * and disables the plug-ins.
	 */
	@Override
	public void stop() {
		scheduler.shutdown();
		for (Plugin plugin : pluginManager.getPlugins()) {
			try {
				plugin.onDisable();
			} catch (Throwable t) {
				logger.log(Level.SEVERE, "Exception disabling plugin " + plugin.getDescription().getName(), t);
			}
		}
		System.exit(0);
	}

	@Override
	public String getName() {
		return "BungeeCord";
	}

	@Override
	public String getVersion() {
		return "stand-in";
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	@Override
	public ProxiedPlayer getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override
	public File getPluginsFolder() {
		return new File("plugins");
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	/** dispatchCommand asks whether commands are logged: every setting answers false. */
	@Override
	public ProxyConfig getConfig() {
		return config;
	}

	@Override
	public Collection<String> getDisabledCommands() {
		return Collections.emptyList();
	}

	@Override
	public String getTranslation(String name, Object... args) {
		// Returns the key as given in this stub, unlike BungeeCord, which looks up the message and
		// fills in the arguments.
		return name;
	}

	@Override
	public ProxiedPlayer getPlayer(UUID uuid) {
		// Always null in this stub, unlike BungeeCord, which returns the online player with that
		// id.
		return null;
	}

	@Override
	public Map<String, ServerInfo> getServers() {
		// Null in this stub, unlike BungeeCord, which returns the configured servers by name.
		return null;
	}

	@Override
	public ServerInfo getServerInfo(String name) {
		return null;
	}

	@Override
	public ConfigurationAdapter getConfigurationAdapter() {
		return null;
	}

	@Override
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {
	}

	@Override
	public ReconnectHandler getReconnectHandler() {
		return null;
	}

	@Override
	public void setReconnectHandler(ReconnectHandler handler) {
	}

	@Override
	public void stop(String reason) {
		// The reason is ignored in this stub, unlike BungeeCord, which disconnects the players
		// with it.
		stop();
	}

	@Override
	public void registerChannel(String channel) {
	}

	@Override
	public void unregisterChannel(String channel) {
	}

	@Override
	public Collection<String> getChannels() {
		return null;
	}

	@Override
	public String getGameVersion() {
		return null;
	}

	@Override
	public int getProtocolVersion() {
		return 0;
	}

	@Override
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
		return null;
	}

	@Override
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
		return null;
	}

	@Override
	public int getOnlineCount() {
		return players.size();
	}

	/**
	 * The broadcast methods do nothing in this stub, unlike BungeeCord, which sends the message to
	 * every player and the console.
	 */
	@Override
	public void broadcast(String message) {
	}

	@Override
	public void broadcast(BaseComponent... message) {
	}

	@Override
	public void broadcast(BaseComponent message) {
	}

	@Override
	public Collection<ProxiedPlayer> matchPlayer(String match) {
		// Null in this stub, unlike BungeeCord, which returns the online players whose names
		// match.
		return null;
	}

	@Override
	public Title createTitle() {
		return null;
	}

	@Override
	public Unsafe unsafe() {
		return null;
	}
}
