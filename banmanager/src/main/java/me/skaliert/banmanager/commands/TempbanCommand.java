/*
 * Handles a temporary ban command for the proxy, run as [-s] <name> <duration> [reason...] either
 * by a player with banmanager.tempban or by any non-player sender such as the console. execute
 * branches first on whether the sender is a ProxiedPlayer, then on the argument count (four or
 * more, exactly three, exactly two, or fewer), then on a leading -s that marks a silent ban. Each
 * ban path looks the name up with MySQL_Methods.getUUID and refuses names with no UUID or an
 * existing ban. It then reads the duration as an integer followed by one of the unit letters s, m,
 * h, d or w, and adds that amount to the current time with a GregorianCalendar to get the expiry.
 * A successful path stores the ban through MySQL_Methods.setTempBanned, sends the filled-in
 * broadcast to the console and, unless silent, to online holders of banmanager.notify, and
 * disconnects the target if they are online. Any failure to read the duration ends in the
 * time-unit message, and nothing is stored.
 */
package me.skaliert.banmanager.commands;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import me.skaliert.banmanager.main.Main;
import me.skaliert.banmanager.methods.CreateIDMethod;
import me.skaliert.banmanager.mysql.MySQL_Methods;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * BungeeCord command whose name comes from the constructor. It keeps no fields, so each execute
 * call works only from its sender and arguments plus the static state reached through
 * MySQL_Methods, Main and BungeeCord. All message texts come from Main getters, so wording changes
 * belong there and not here.
 */
public class TempbanCommand extends Command {

    /**
     * The name is passed to the Command superclass unchanged and no permission is given to it, so
     * the permission checks are done inside execute instead.
     */
    public TempbanCommand(String name) {
        super(name);
    }

    /**
     * Runs on every invocation. Each of the ten ban paths returns right after a successful ban.
     * Every refusal or parse failure sends one message to the sender and then falls out through
     * the end of the method. The player tree and the non-player tree mirror each other, so a
     * change to the duration parsing or the messages has to be made in every copy to keep them
     * consistent.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // Players and all other senders take parallel trees. Players must hold banmanager.tempban,
        // and banmanager.silent for -s, and are named as the operator. Other senders skip every
        // permission check and are recorded as the literal CONSOLE.
        if (sender instanceof ProxiedPlayer) {

            // The cast is guarded by the instanceof test just above. From here on the player's
            // name is the operator written into stored bans and into the %operator% placeholder.
            ProxiedPlayer player = (ProxiedPlayer) sender;

            // Without banmanager.tempban nothing is looked up or parsed. The player only receives
            // the permission message at the end of this branch.
            if (player.hasPermission("banmanager.tempban")) {
                // Four or more arguments means reason words are present. In the -s form this is
                // -s, name, duration and at least one reason word. In the plain form it is name,
                // duration and at least two reason words.
                if (args.length >= 4) {

                    // equalsIgnoreCase accepts -S as well as -s, but only for a player who also
                    // holds banmanager.silent. A player without that permission falls to the else
                    // branch, where args[0] is read as the username even if it is -s, and every
                    // later argument is read one slot to the left.
                    if (args[0].equalsIgnoreCase("-s") && player.hasPermission("banmanager.silent")) {

                        // With the flag in front, the name and the duration sit one index later
                        // than in the plain form.
                        String username = args[1];
                        String durationString = args[2];
                        // The lookup runs before the duration is examined. An unknown name is
                        // therefore reported before a malformed duration, and a malformed duration
                        // is reported only after getUUID has been called.
                        UUID uuid = MySQL_Methods.getUUID(username);
                        // The reason is built from args[3] onward, skipping -s, the name and the
                        // duration. For example, [-s, target1, 1d, spam, links] collects 'spam
                        // links ' before trimming.
                        StringBuilder sb = new StringBuilder();

                        // Each word gets one trailing space, so words that were separate arguments
                        // come back joined by single spaces whatever spacing the sender typed.
                        for (int i = 3; i < args.length; i++) {
                            sb.append(args[i]);
                            sb.append(" ");
                        }

                        // trim drops the single trailing space left by the loop. The pattern in
                        // the next step is a regex matching a backslash followed by the letter n,
                        // so a typed 'spam\nlinks' becomes two lines, while a backslash before any
                        // other character is left as it is.
                        String s = sb.toString().trim();

                        /**
                         * Replace all of the "\n" inputs with new lines
                         */

                        s = s.replaceAll("\\\\n", "\n");


                        // A null UUID is the only case routed to the never-played message at the
                        // end of this branch. No ban, broadcast or kick happens for it.
                        if (uuid != null) {
                            // When isBanned reports true for this UUID, nothing is written and the
                            // already-banned message is sent, so this command cannot overwrite an
                            // existing ban.
                            if (!MySQL_Methods.isBanned(uuid)) {
                                // The outer try catches ArrayIndexOutOfBoundsException from
                                // reading index 0 of the split result. A duration made only of the
                                // unit letter, such as 'h', splits into an empty array because
                                // String.split drops trailing empty strings, so index 0 does not
                                // exist.
                                try {
                                    // The inner try catches NumberFormatException when the text
                                    // before the unit letter is not an int. Examples are 'ah', or
                                    // '3000000000s', which is larger than Integer.MAX_VALUE. Both
                                    // catches send the same time-unit message.
                                    try {
                                        // Unit letters are tested in the fixed order s, m, h, d, w
                                        // with contains, so the first of them found anywhere in
                                        // the string decides the unit. '1ms' is taken as seconds,
                                        // splits to '1m' and fails parsing. The test is
                                        // case-sensitive, so '5S' matches none of the letters and
                                        // reaches the final else.
                                        if (durationString.contains("s")) {
                                            // split takes a regex, but a single letter matches
                                            // only itself. '90s' yields ['90']. For '9s9' the
                                            // result is ['9', '9'], and only index 0 is used, so
                                            // anything after the unit letter is ignored.
                                            String durationUnitString[] = durationString.split("s");
                                            // Integer.parseInt reads only the text before the
                                            // first unit letter and accepts one leading sign. '90'
                                            // gives 90.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            // A new formatter is made per ban. The pattern gives
                                            // day.month.year with 24-hour time in the JVM default
                                            // time zone, and the same formatter produces both the
                                            // stored start text and the %date% text.
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            // now is read once, so the stored start time and the
                                            // base of the expiry are the same instant.
                                            Date now = new Date();
                                            // A GregorianCalendar in the default zone and locale
                                            // does the field arithmetic. It is seeded from now on
                                            // the next line, so its own creation time does not
                                            // matter.
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // add carries into larger fields. For example, 90
                                            // seconds from 12:59:00 gives 13:00:30.
                                            calendar.add(Calendar.SECOND, duration);
                                            // future is now plus the duration. future.getTime() is
                                            // the expiry in milliseconds since the epoch, and
                                            // sdf.format(future) is the human-readable form used
                                            // in messages.
                                            Date future = calendar.getTime();
                                            // Arguments, in order: name, UUID, the value of
                                            // CreateIDMethod.createID(20), the literal true, the
                                            // joined reason, the operator name, the formatted
                                            // start time and the expiry in epoch milliseconds. The
                                            // write comes before any message or kick, so an
                                            // exception thrown here leaves everyone uninformed and
                                            // the target connected.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            // The console gets the broadcast text even for a
                                            // silent ban. Placeholders are replaced in the order
                                            // operator, target, reason, date, so a reason that
                                            // itself contains %date% would have that filled in as
                                            // well.
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Silent mode: instead of the notify loop used by the
                                            // plain form, only the issuing player gets the silent
                                            // confirmation, filled with target, reason and expiry.
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // getPlayer gives null when the name is not connected
                                            // to the proxy, so an offline target is only recorded
                                            // and not kicked.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                // The kick uses the ban layout text from Main and
                                                // happens after the record is written, so the ban
                                                // already exists when the target is disconnected.
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a successful seconds ban, so no
                                            // unit branch further down and no error reply runs.
                                            return;
                                        } else if (durationString.contains("m")) {
                                            // Reached only when the duration has no 's'. '45m'
                                            // arrives here, but 'ms' never does, because it was
                                            // already taken by the seconds branch.
                                            String durationUnitString[] = durationString.split("m");
                                            // '45m' splits to ['45'] and parses to 45. A leading
                                            // plus sign, as in '+45m', parses to the same 45.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // Calendar.MINUTE: 45 minutes from 23:30:00 gives
                                            // 00:15:00 on the next day. The day field advances
                                            // through carrying.
                                            calendar.add(Calendar.MINUTE, duration);
                                            Date future = calendar.getTime();
                                            // The stored record has the same layout as in the
                                            // seconds case. Only the unit used for the expiry
                                            // differs.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // The target is looked up by the typed name, not by
                                            // the UUID found earlier, so a player online under
                                            // that name is the one disconnected.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after the minutes ban.
                                            return;
                                        } else if (durationString.contains("h")) {
                                            // Reached only when neither 's' nor 'm' appears. '12h'
                                            // splits to ['12'].
                                            String durationUnitString[] = durationString.split("h");
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // Calendar.HOUR adds whole hours. 12 hours from
                                            // 18:00:00 gives 06:00:00 the next day.
                                            calendar.add(Calendar.HOUR, duration);
                                            Date future = calendar.getTime();
                                            // The expiry in epoch milliseconds is what gets
                                            // stored. The formatted future is used only in
                                            // messages.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // An offline target leaves target null, and the ban
                                            // stays in storage for later.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after the hours ban.
                                            return;
                                        } else if (durationString.contains("d")) {
                                            // 'd' is tested only after s, m and h are ruled out.
                                            // '10d' lands here, but '10dh' was already taken as
                                            // hours and fails to parse '10d'.
                                            String durationUnitString[] = durationString.split("d");
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // DAY_OF_YEAR adds calendar days and rolls over into
                                            // the next year when needed. Ten days added during the
                                            // last week of a year end in January of the following
                                            // year.
                                            calendar.add(Calendar.DAY_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The record has the same layout as the shorter units,
                                            // with the reason still taken from the joined words
                                            // after the duration.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // The kick follows the database write and the console
                                            // message, in that order.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after the days ban.
                                            return;
                                        } else if (durationString.contains("w")) {
                                            // 'w' is tested last. '2w' reaches here only because
                                            // it contains none of s, m, h or d.
                                            String durationUnitString[] = durationString.split("w");
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // WEEK_OF_YEAR adds seven days per unit, so '2w' gives
                                            // the same expiry as '14d'.
                                            calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The expiry milliseconds come from the calendar after
                                            // the week arithmetic. The start text is still the
                                            // moment read into now.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // A target found here is disconnected with the same
                                            // ban layout as the other units.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after the weeks ban.
                                            return;
                                        } else {
                                            // No unit letter at all, for example '30' or '5D'.
                                            // Nothing is stored, and the player gets the time-unit
                                            // help.
                                            player.sendMessage(Main.getTimeUnitMessage());
                                        }
                                    } catch (NumberFormatException e) {
                                        // A non-integer number part gets the same reply as an
                                        // unknown unit, so the sender cannot tell the two failures
                                        // apart from the message.
                                        player.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // An empty number part, as in a duration of only 'd', lands
                                    // here through the empty split array described above.
                                    player.sendMessage(Main.getTimeUnitMessage());
                                }
                            } else {
                                // The target already has a ban, so nothing is changed and no
                                // broadcast is sent.
                                player.sendMessage(Main.getAlreadyBannedMessage());
                            }
                        } else {
                            // getUUID returned null for the typed name, so no ban is created.
                            player.sendMessage(Main.getNeverPlayedMessage());
                        }
                    } else {

                        // Plain form: args[0] is the name, args[1] the duration and args[2] onward
                        // the reason. A player lacking banmanager.silent who typed -s also lands
                        // here, with '-s' read as the name.
                        String username = args[0];
                        String durationString = args[1];
                        // The lookup comes before any duration parsing, as in the silent form, so
                        // an unknown name hides any problem with the duration.
                        UUID uuid = MySQL_Methods.getUUID(username);
                        StringBuilder sb = new StringBuilder();

                        // The reason starts at index 2. With four or more arguments it has at
                        // least two words. For example, [target1, 3h, spamming, chat] gives
                        // 'spamming chat'.
                        for (int i = 2; i < args.length; i++) {
                            sb.append(args[i]);
                            sb.append(" ");
                        }

                        // After trimming, the escape replacement below turns each typed
                        // backslash-n pair into a line break in the stored reason and in every
                        // broadcast.
                        String s = sb.toString().trim();

                        /**
                         * Replace all of the "\n" inputs with new lines
                         */

                        s = s.replaceAll("\\\\n", "\n");


                        // Only a non-null UUID lets the ban proceed. Otherwise the never-played
                        // message closes this branch.
                        if (uuid != null) {
                            // An existing ban blocks this one, and the already-banned message is
                            // the only reply.
                            if (!MySQL_Methods.isBanned(uuid)) {
                                // Catches the empty split array from a duration that is only a
                                // unit letter, for example 's'.
                                try {
                                    // Catches a number part that is not an int, for example
                                    // '1.5h', because parseInt does not accept decimals.
                                    try {
                                        // The same s, m, h, d, w scan as in the silent form. '30s'
                                        // is read as 30 seconds.
                                        if (durationString.contains("s")) {
                                            String durationUnitString[] = durationString.split("s");
                                            // '30s' parses to 30, and '007s' parses to 7, because
                                            // leading zeros are allowed.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 30 seconds from 09:59:45 gives 10:00:15, with the
                                            // minute and the hour both carrying.
                                            calendar.add(Calendar.SECOND, duration);
                                            Date future = calendar.getTime();
                                            // The stored reason is the joined text and the
                                            // operator is the issuing player's name, the same as
                                            // in the silent form.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            // The console copy goes out first. The notify loop
                                            // below sends the same filled-in text.
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Non-silent: every online player holding
                                            // banmanager.notify gets the broadcast. This includes
                                            // the issuer, and the target too if they hold that
                                            // permission, since the kick comes after this loop.
                                            // Players without the permission receive nothing from
                                            // this loop.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    // The message is rebuilt from
                                                    // Main.getTempbanBroadcast() for each recipient, and
                                                    // each copy carries the same operator, target,
                                                    // reason and expiry.
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The target lookup runs after the broadcasts, so a
                                            // target who is notified and then kicked sees both.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a plain seconds ban.
                                            return;
                                        } else if (durationString.contains("m")) {
                                            // Reached when there is no 's'. '90m' is read as 90
                                            // minutes.
                                            String durationUnitString[] = durationString.split("m");
                                            // '90m' parses to 90, and Calendar normalises it into
                                            // hours and minutes when it is added.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 90 minutes from 10:00:00 gives 11:30:00.
                                            calendar.add(Calendar.MINUTE, duration);
                                            Date future = calendar.getTime();
                                            // The same record layout, now with the minutes expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // The same notify loop as in the seconds case. Staff
                                            // receive the expiry formatted with the shared
                                            // pattern.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // Only a connected player is kicked, and the ban
                                            // record stays in place either way.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a plain minutes ban.
                                            return;
                                        } else if (durationString.contains("h")) {
                                            // No 's' or 'm' in the text. '36h' arrives here.
                                            String durationUnitString[] = durationString.split("h");
                                            // '36h' parses to 36. Values are not limited to 24,
                                            // because the calendar carries the excess into days.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 36 hours from 08:00:00 gives 20:00:00 on the
                                            // following day.
                                            calendar.add(Calendar.HOUR, duration);
                                            Date future = calendar.getTime();
                                            // The expiry passed on is now plus 36 hours, in epoch
                                            // milliseconds.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Each online holder of banmanager.notify is informed,
                                            // in the order BungeeCord returns its player
                                            // collection.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The kick happens after the notifications, so staff
                                            // hear of the ban before the target is disconnected.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a plain hours ban.
                                            return;
                                        } else if (durationString.contains("d")) {
                                            // 'd' without any earlier unit letter. '0d' also lands
                                            // here.
                                            String durationUnitString[] = durationString.split("d");
                                            // '0d' parses to 0. The expiry then equals the start
                                            // instant, and the ban is still stored and broadcast.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // Adding 0 leaves the calendar at now. Adding 3 moves
                                            // it three calendar days ahead at the same clock time.
                                            calendar.add(Calendar.DAY_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The record layout is unchanged. Only the expiry
                                            // reflects the day count.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // The notify loop, as in the other plain units.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // An offline target is not kicked, but the stored ban
                                            // remains.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a plain days ban.
                                            return;
                                        } else if (durationString.contains("w")) {
                                            // 'w' is reached only when none of the other four
                                            // letters appear. '52w' lands here.
                                            String durationUnitString[] = durationString.split("w");
                                            // '52w' parses to 52.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 52 weeks are 364 days, so the expiry falls one day
                                            // short of the same date a year later, or two days
                                            // short across a leap day.
                                            calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The week-based expiry is stored in epoch
                                            // milliseconds like every other unit.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Staff with banmanager.notify receive the formatted
                                            // expiry date for the weeks ban.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The target is kicked if online, the same as in the
                                            // other units.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a plain weeks ban.
                                            return;
                                        } else {
                                            // The duration contained none of the five lowercase
                                            // unit letters, so no ban is stored.
                                            player.sendMessage(Main.getTimeUnitMessage());
                                        }
                                    } catch (NumberFormatException e) {
                                        // A bad number before the unit letter. Nothing is stored
                                        // or broadcast.
                                        player.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // A duration that is only a unit letter, leaving no number
                                    // part to read.
                                    player.sendMessage(Main.getTimeUnitMessage());
                                }
                            } else {
                                // The UUID is already banned according to isBanned, so this
                                // request is refused.
                                player.sendMessage(Main.getAlreadyBannedMessage());
                            }
                        } else {
                            // No UUID exists for the typed name.
                            player.sendMessage(Main.getNeverPlayedMessage());
                        }
                    }
                } else if (args.length == 3) {

                    // Exactly three arguments with a silent-permitted -s means name and duration
                    // are given with no reason words, so the fixed text 'banned by staff' is used
                    // as the reason.
                    if (args[0].equalsIgnoreCase("-s") && player.hasPermission("banmanager.silent")) {

                        // The name comes from args[1] and the duration from args[2], the same
                        // positions as in the longer silent form.
                        String username = args[1];
                        String durationString = args[2];
                        // The UUID lookup again runs before the duration is checked.
                        UUID uuid = MySQL_Methods.getUUID(username);
                        StringBuilder sb = new StringBuilder();

                        for (int i = 2; i < args.length; i++) {
                            sb.append(args[i]);
                            sb.append(" ");
                        }

                        String s = sb.toString().trim();

                        /**
                         * Replace all of the "\n" inputs with new lines
                         */

                        s = s.replaceAll("\\\\n", "\n");


                        // A null UUID leads to the never-played message at the end of this branch.
                        if (uuid != null) {
                            // The already-banned check is the same as in the other forms.
                            if (!MySQL_Methods.isBanned(uuid)) {
                                // Outer catch for a duration with no number part, such as 'm'.
                                try {
                                    // Inner catch for a number part that is not an int.
                                    try {
                                        // Unit scan in the order s, m, h, d, w. '600s' lands here.
                                        if (durationString.contains("s")) {
                                            String durationUnitString[] = durationString.split("s");
                                            // '600s' parses to 600, which is ten minutes once
                                            // added as seconds.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 600 seconds from 14:55:00 gives 15:05:00.
                                            calendar.add(Calendar.SECOND, duration);
                                            Date future = calendar.getTime();
                                            // The reason passed to storage is the literal 'banned
                                            // by staff', not any text taken from the arguments.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            // The console line also shows the fixed reason, so
                                            // console and database agree.
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // Only the issuer gets the silent confirmation, and it
                                            // shows the fixed reason as well.
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // The typed name is used to find an online target to
                                            // kick.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a silent seconds ban with the
                                            // default reason.
                                            return;
                                        } else if (durationString.contains("m")) {
                                            // No 's' present. '1440m' lands here.
                                            String durationUnitString[] = durationString.split("m");
                                            // '1440m' parses to 1440 minutes, which is a full day.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 1440 minutes added with Calendar.MINUTE move the
                                            // time ahead by exactly 24 hours of elapsed time.
                                            calendar.add(Calendar.MINUTE, duration);
                                            Date future = calendar.getTime();
                                            // The default reason is stored with the minute-based
                                            // expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // The issuer's confirmation carries the %date% text of
                                            // the computed expiry.
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a silent minutes ban with the
                                            // default reason.
                                            return;
                                        } else if (durationString.contains("h")) {
                                            // Neither 's' nor 'm' appears. '24h' lands here.
                                            String durationUnitString[] = durationString.split("h");
                                            // '24h' parses to 24.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 24 hours from 07:15:00 gives 07:15:00 on the next
                                            // day.
                                            calendar.add(Calendar.HOUR, duration);
                                            Date future = calendar.getTime();
                                            // Same layout: default reason, issuing player as
                                            // operator, hours-based expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // As in every silent path, staff with
                                            // banmanager.notify are not messaged. Only the issuer
                                            // and the console see the ban.
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a silent hours ban with the
                                            // default reason.
                                            return;
                                        } else if (durationString.contains("d")) {
                                            // 'd' is the first unit letter found. '1d' lands here.
                                            String durationUnitString[] = durationString.split("d");
                                            // '1d' parses to 1.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // One day added through DAY_OF_YEAR keeps the clock
                                            // time and moves the calendar date forward by one.
                                            calendar.add(Calendar.DAY_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The default reason and the day-based expiry go into
                                            // the record.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // An online target is disconnected after the
                                            // confirmation is sent.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a silent days ban with the
                                            // default reason.
                                            return;
                                        } else if (durationString.contains("w")) {
                                            // Only 'w' is present among the unit letters. '1w'
                                            // lands here.
                                            String durationUnitString[] = durationString.split("w");
                                            // '1w' parses to 1, which is seven days.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // One week added gives the same result as adding seven
                                            // days.
                                            calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The default reason is stored with the week-based
                                            // expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            player.sendMessage(Main.getTempbanSilentMessage().replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // A connected target is kicked, and an offline one
                                            // keeps only the record.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a silent weeks ban with the
                                            // default reason.
                                            return;
                                        } else {
                                            // The duration has no recognised unit letter.
                                            player.sendMessage(Main.getTimeUnitMessage());
                                        }
                                    } catch (NumberFormatException e) {
                                        // The number part is not an int.
                                        player.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // The duration is only a unit letter.
                                    player.sendMessage(Main.getTimeUnitMessage());
                                }
                            } else {
                                // isBanned is true for the UUID, so no new ban is created.
                                player.sendMessage(Main.getAlreadyBannedMessage());
                            }
                        } else {
                            // The name has no UUID.
                            player.sendMessage(Main.getNeverPlayedMessage());
                        }
                    } else {

                        // Three arguments in plain form: name, duration and a one-word reason. A
                        // player without banmanager.silent who typed -s name duration also lands
                        // here, with '-s' as the name and the real name as the duration.
                        String username = args[0];
                        String durationString = args[1];
                        // The lookup is by args[0] exactly as typed.
                        UUID uuid = MySQL_Methods.getUUID(username);
                        StringBuilder sb = new StringBuilder();

                        // With three arguments the loop reads only args[2]. For example, [target1,
                        // 2d, griefing] gives 'griefing'.
                        for (int i = 2; i < args.length; i++) {
                            sb.append(args[i]);
                            sb.append(" ");
                        }

                        // Trimming leaves the single reason word without its trailing space before
                        // the escape replacement runs.
                        String s = sb.toString().trim();

                        /**
                         * Replace all of the "\n" inputs with new lines
                         */

                        s = s.replaceAll("\\\\n", "\n");


                        // A null UUID stops the ban and leads to the never-played message.
                        if (uuid != null) {
                            // An existing ban stops the request, and the already-banned reply is
                            // sent.
                            if (!MySQL_Methods.isBanned(uuid)) {
                                // Handles the empty split array for unit-only durations such as
                                // 'w'.
                                try {
                                    // Handles non-numeric text before the unit, such as 'xs'.
                                    try {
                                        // 's' is checked first. '45s' lands here.
                                        if (durationString.contains("s")) {
                                            String durationUnitString[] = durationString.split("s");
                                            // '45s' parses to 45.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 45 seconds from 16:59:30 gives 17:00:15.
                                            calendar.add(Calendar.SECOND, duration);
                                            Date future = calendar.getTime();
                                            // The one-word reason and the player operator are
                                            // stored together with the expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            // The console copy uses the one-word reason.
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Every online player with banmanager.notify receives
                                            // the same text as the console.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The target, if online, is kicked after staff are
                                            // informed.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a single-word-reason seconds ban.
                                            return;
                                        } else if (durationString.contains("m")) {
                                            // No 's'. '5m' lands here.
                                            String durationUnitString[] = durationString.split("m");
                                            // '5m' parses to 5.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 5 minutes from 12:58:00 gives 13:03:00.
                                            calendar.add(Calendar.MINUTE, duration);
                                            Date future = calendar.getTime();
                                            // The record layout is unchanged, with the minutes
                                            // expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Staff notification follows the console line, as in
                                            // the other plain paths.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The online check uses the name typed by the issuer.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a single-word-reason minutes ban.
                                            return;
                                        } else if (durationString.contains("h")) {
                                            // No 's' or 'm'. '6h' lands here.
                                            String durationUnitString[] = durationString.split("h");
                                            // '6h' parses to 6.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 6 hours from 21:00:00 gives 03:00:00 on the next
                                            // day.
                                            calendar.add(Calendar.HOUR, duration);
                                            Date future = calendar.getTime();
                                            // The expiry stored is now plus six hours, in epoch
                                            // milliseconds.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Each permission holder gets its own copy of the
                                            // broadcast.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // An offline target is left recorded but not kicked.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a single-word-reason hours ban.
                                            return;
                                        } else if (durationString.contains("d")) {
                                            // 'd' is the first unit letter found. '30d' lands
                                            // here.
                                            String durationUnitString[] = durationString.split("d");
                                            // '30d' parses to 30.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 30 days added carry across month ends, so the month
                                            // and, if needed, the year advance.
                                            calendar.add(Calendar.DAY_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The day-based expiry and the single reason word are
                                            // stored.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // Staff with banmanager.notify are informed in the
                                            // same way as for the other units.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The kick comes last, after storage and
                                            // notifications.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a single-word-reason days ban.
                                            return;
                                        } else if (durationString.contains("w")) {
                                            // Only 'w' matched. '4w' lands here.
                                            String durationUnitString[] = durationString.split("w");
                                            // '4w' parses to 4.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 4 weeks add 28 days.
                                            calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The week-based expiry is stored like the others.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            // The same notify loop as the other plain paths.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // A connected target is disconnected with the ban
                                            // layout.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a single-word-reason weeks ban.
                                            return;
                                        } else {
                                            // No unit letter was found in the duration.
                                            player.sendMessage(Main.getTimeUnitMessage());
                                        }
                                    } catch (NumberFormatException e) {
                                        // The number part could not be parsed as an int.
                                        player.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // The duration had no number before the unit letter.
                                    player.sendMessage(Main.getTimeUnitMessage());
                                }
                            } else {
                                // The target is already banned.
                                player.sendMessage(Main.getAlreadyBannedMessage());
                            }
                        } else {
                            // No UUID was found for the name.
                            player.sendMessage(Main.getNeverPlayedMessage());
                        }
                    }
                } else if (args.length == 2) {

                    // Unlike the longer forms, -s is recognised here whether or not the player
                    // holds banmanager.silent. '-s' plus one argument cannot supply both a name
                    // and a duration, so only usage text is sent.
                    if (args[0].equalsIgnoreCase("-s")) {

                        // The usage shown depends on whether the player may use -s: the silent
                        // variant for holders of banmanager.silent, the plain one otherwise.
                        if (player.hasPermission("banmanager.silent")) {
                            player.sendMessage(Main.getTempbanUsageSilent());
                        } else {
                            player.sendMessage(Main.getTempbanUsage());
                        }

                    } else {

                        // Two arguments in plain form are name and duration with no reason words,
                        // so 'banned by staff' is used and staff with banmanager.notify are still
                        // informed.
                        String username = args[0];
                        String durationString = args[1];
                        // The lookup precedes the duration checks, as in every other form.
                        UUID uuid = MySQL_Methods.getUUID(username);

                        // A null UUID leads to the never-played message.
                        if (uuid != null) {
                            // An existing ban leads to the already-banned message.
                            if (!MySQL_Methods.isBanned(uuid)) {
                                // Outer catch for a duration such as 'h' with no digits.
                                try {
                                    // Inner catch for digits that do not form an int, such as
                                    // '99999999999s'.
                                    try {
                                        // Seconds are checked first. '20s' lands here.
                                        if (durationString.contains("s")) {
                                            String durationUnitString[] = durationString.split("s");
                                            // '20s' parses to 20.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 20 seconds from 08:00:50 gives 08:01:10.
                                            calendar.add(Calendar.SECOND, duration);
                                            Date future = calendar.getTime();
                                            // The stored reason is the fixed 'banned by staff',
                                            // because no reason words were given.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            // The console line shows the fixed reason and the
                                            // player operator.
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // Staff with banmanager.notify receive the broadcast
                                            // with the fixed reason.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // Kick the target if they are online on the proxy.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a two-argument seconds ban.
                                            return;
                                        } else if (durationString.contains("m")) {
                                            // No 's'. '10m' lands here.
                                            String durationUnitString[] = durationString.split("m");
                                            // '10m' parses to 10.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 10 minutes from 23:55:00 gives 00:05:00 of the next
                                            // day.
                                            calendar.add(Calendar.MINUTE, duration);
                                            Date future = calendar.getTime();
                                            // The fixed reason is stored with the minutes expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // The notify loop with the fixed reason.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The online lookup is by the typed name.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a two-argument minutes ban.
                                            return;
                                        } else if (durationString.contains("h")) {
                                            // No 's' or 'm'. '2h' lands here.
                                            String durationUnitString[] = durationString.split("h");
                                            // '2h' parses to 2.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 2 hours from 11:30:00 gives 13:30:00.
                                            calendar.add(Calendar.HOUR, duration);
                                            Date future = calendar.getTime();
                                            // The fixed reason is stored with the hours expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // Staff are informed, as in the other two-argument
                                            // paths.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // An offline target is not kicked.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a two-argument hours ban.
                                            return;
                                        } else if (durationString.contains("d")) {
                                            // 'd' is the first unit letter found. '7d' lands here.
                                            String durationUnitString[] = durationString.split("d");
                                            // '7d' parses to 7.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // Seven days ahead at the same clock time.
                                            calendar.add(Calendar.DAY_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The fixed reason is stored with the days expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // Staff notification with the seven-day expiry date.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The target is disconnected if online.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a two-argument days ban.
                                            return;
                                        } else if (durationString.contains("w")) {
                                            // Only 'w' matched. '3w' lands here.
                                            String durationUnitString[] = durationString.split("w");
                                            // '3w' parses to 3.
                                            int duration = Integer.parseInt(durationUnitString[0]);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                            Date now = new Date();
                                            Calendar calendar = new GregorianCalendar();
                                            calendar.setTime(now);
                                            // 3 weeks add 21 days.
                                            calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                            Date future = calendar.getTime();
                                            // The fixed reason is stored with the weeks expiry.
                                            MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", player.getName(), sdf.format(now), future.getTime());
                                            BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            // The notify loop for the weeks ban.
                                            for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                                if (current.hasPermission("banmanager.notify")) {
                                                    current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", player.getName()).replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                                }
                                            }
                                            // The kick follows storage and notifications.
                                            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                            if (target != null) {
                                                target.disconnect(Main.getKickBanLayout());
                                            }
                                            // Ends execute after a two-argument weeks ban.
                                            return;
                                        } else {
                                            // The duration contained no unit letter.
                                            player.sendMessage(Main.getTimeUnitMessage());
                                        }
                                    } catch (NumberFormatException e) {
                                        // The number before the unit did not parse.
                                        player.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // A unit letter with no number before it.
                                    player.sendMessage(Main.getTimeUnitMessage());
                                }
                            } else {
                                // The UUID is already under a ban.
                                player.sendMessage(Main.getAlreadyBannedMessage());
                            }
                        } else {
                            // The name has no UUID.
                            player.sendMessage(Main.getNeverPlayedMessage());
                        }
                    }
                } else {
                    // Zero or one argument gives usage text. Holders of banmanager.silent see the
                    // variant that includes -s.
                    if (player.hasPermission("banmanager.silent")) {
                        player.sendMessage(Main.getTempbanUsageSilent());
                    } else {
                        player.sendMessage(Main.getTempbanUsage());
                    }
                }
            } else {
                // The sender lacks banmanager.tempban.
                player.sendMessage(Main.getPermissionMessage());
            }

        } else {

            // Non-player senders use the same argument layouts with no permission checks. -s is
            // always honoured, the operator is the literal CONSOLE, and every reply goes to
            // sender.
            if (args.length >= 4) {

                // -s needs no permission in this tree, so it is never read as a username.
                if (args[0].equalsIgnoreCase("-s")) {

                    // The name is args[1] and the duration args[2], one slot after the flag.
                    String username = args[1];
                    String durationString = args[2];
                    // The lookup comes before the duration checks, as in the player tree.
                    UUID uuid = MySQL_Methods.getUUID(username);
                    StringBuilder sb = new StringBuilder();

                    // Reason words start after -s, the name and the duration.
                    for (int i = 3; i < args.length; i++) {
                        sb.append(args[i]);
                        sb.append(" ");
                    }

                    // The trailing space from the loop is dropped before the escape replacement.
                    String s = sb.toString().trim();

                    /**
                     * Replace all of the "\n" inputs with new lines
                     */

                    s = s.replaceAll("\\\\n", "\n");


                    // A null UUID is reported with the never-played message to sender.
                    if (uuid != null) {
                        // An existing ban is reported with the already-banned message.
                        if (!MySQL_Methods.isBanned(uuid)) {
                            // Catches a unit-only duration, such as 'd'.
                            try {
                                // Catches a non-int number part.
                                try {
                                    // Same unit order: s, m, h, d, w. '15s' lands here.
                                    if (durationString.contains("s")) {
                                        String durationUnitString[] = durationString.split("s");
                                        // '15s' parses to 15.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 15 seconds from 00:00:50 gives 00:01:05.
                                        calendar.add(Calendar.SECOND, duration);
                                        Date future = calendar.getTime();
                                        // The operator is the fixed string CONSOLE in the stored
                                        // record, whichever non-player sender ran the command.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        // For silent non-player bans this console line is the only
                                        // announcement. It goes to the proxy console, not to
                                        // sender, and when sender is the console itself it doubles
                                        // as the confirmation.
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // The target, if connected, is disconnected with the ban
                                        // layout.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent console seconds ban.
                                        return;
                                    } else if (durationString.contains("m")) {
                                        // No 's'. '120m' lands here.
                                        String durationUnitString[] = durationString.split("m");
                                        // '120m' parses to 120.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 120 minutes from 22:30:00 give 00:30:00 on the following
                                        // day.
                                        calendar.add(Calendar.MINUTE, duration);
                                        Date future = calendar.getTime();
                                        // The CONSOLE operator and the joined reason are stored
                                        // with the minutes expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // The online lookup uses the typed name.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent console minutes ban.
                                        return;
                                    } else if (durationString.contains("h")) {
                                        // No 's' or 'm'. '48h' lands here.
                                        String durationUnitString[] = durationString.split("h");
                                        // '48h' parses to 48.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 48 hours add two full days of elapsed time.
                                        calendar.add(Calendar.HOUR, duration);
                                        Date future = calendar.getTime();
                                        // The CONSOLE operator is stored with the hours expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // An offline target stays recorded only.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent console hours ban.
                                        return;
                                    } else if (durationString.contains("d")) {
                                        // 'd' matched first. '14d' lands here.
                                        String durationUnitString[] = durationString.split("d");
                                        // '14d' parses to 14.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 14 days ahead at the same clock time.
                                        calendar.add(Calendar.DAY_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The CONSOLE operator is stored with the days expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Kick the target if online.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent console days ban.
                                        return;
                                    } else if (durationString.contains("w")) {
                                        // Only 'w' matched. '8w' lands here.
                                        String durationUnitString[] = durationString.split("w");
                                        // '8w' parses to 8.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 8 weeks add 56 days.
                                        calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The CONSOLE operator is stored with the weeks expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // The target, if connected, is disconnected.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent console weeks ban.
                                        return;
                                    } else {
                                        // Replies go to sender, because this tree has no
                                        // ProxiedPlayer variable.
                                        sender.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (NumberFormatException e) {
                                    // The number part is not an int.
                                    sender.sendMessage(Main.getTimeUnitMessage());
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                // The duration is only a unit letter.
                                sender.sendMessage(Main.getTimeUnitMessage());
                            }
                        } else {
                            // The target is already banned.
                            sender.sendMessage(Main.getAlreadyBannedMessage());
                        }
                    } else {
                        // No UUID was found for the name.
                        sender.sendMessage(Main.getNeverPlayedMessage());
                    }
                } else {

                    // Plain non-player form: name in args[0], duration in args[1], and at least
                    // two reason words from args[2] onward.
                    String username = args[0];
                    String durationString = args[1];
                    // The lookup precedes duration parsing.
                    UUID uuid = MySQL_Methods.getUUID(username);
                    StringBuilder sb = new StringBuilder();

                    // For example, [target1, 1w, alt, account] gives 'alt account'.
                    for (int i = 2; i < args.length; i++) {
                        sb.append(args[i]);
                        sb.append(" ");
                    }

                    // Trimmed before the escape replacement turns backslash-n pairs into line
                    // breaks.
                    String s = sb.toString().trim();

                    /**
                     * Replace all of the "\n" inputs with new lines
                     */

                    s = s.replaceAll("\\\\n", "\n");


                    // A null UUID leads to the never-played message.
                    if (uuid != null) {
                        // An existing ban leads to the already-banned message.
                        if (!MySQL_Methods.isBanned(uuid)) {
                            // Outer catch for an empty split array.
                            try {
                                // Inner catch for an unparsable number.
                                try {
                                    // Seconds first. '59s' lands here.
                                    if (durationString.contains("s")) {
                                        String durationUnitString[] = durationString.split("s");
                                        // '59s' parses to 59.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 59 seconds from 10:00:01 gives 10:01:00.
                                        calendar.add(Calendar.SECOND, duration);
                                        Date future = calendar.getTime();
                                        // The CONSOLE operator and the joined reason are stored.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        // The console copy goes out first.
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Non-silent: every online holder of banmanager.notify
                                        // sees the ban, with CONSOLE as the operator.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                // Each recipient gets a freshly built copy of the
                                                // same text.
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The kick comes after the notifications.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a plain console seconds ban.
                                        return;
                                    } else if (durationString.contains("m")) {
                                        // No 's'. '30m' lands here.
                                        String durationUnitString[] = durationString.split("m");
                                        // '30m' parses to 30.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 30 minutes from 13:45:00 gives 14:15:00.
                                        calendar.add(Calendar.MINUTE, duration);
                                        Date future = calendar.getTime();
                                        // The minutes expiry is stored with the CONSOLE operator.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // The notify loop, as for the seconds case.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The online lookup is by the typed name.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a plain console minutes ban.
                                        return;
                                    } else if (durationString.contains("h")) {
                                        // No 's' or 'm'. '3h' lands here.
                                        String durationUnitString[] = durationString.split("h");
                                        // '3h' parses to 3.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 3 hours from 22:00:00 gives 01:00:00 on the next day.
                                        calendar.add(Calendar.HOUR, duration);
                                        Date future = calendar.getTime();
                                        // The hours expiry is stored with the CONSOLE operator.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Staff with banmanager.notify are informed.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // Kick the target if online.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a plain console hours ban.
                                        return;
                                    } else if (durationString.contains("d")) {
                                        // 'd' matched first. '5d' lands here.
                                        String durationUnitString[] = durationString.split("d");
                                        // '5d' parses to 5.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // Five days ahead at the same clock time.
                                        calendar.add(Calendar.DAY_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The days expiry is stored with the CONSOLE operator.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // The notify loop for the days ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // An offline target is only recorded.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a plain console days ban.
                                        return;
                                    } else if (durationString.contains("w")) {
                                        // Only 'w' matched. '6w' lands here.
                                        String durationUnitString[] = durationString.split("w");
                                        // '6w' parses to 6.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 6 weeks add 42 days.
                                        calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The weeks expiry is stored with the CONSOLE operator.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Staff are informed of the weeks ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The kick comes last.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a plain console weeks ban.
                                        return;
                                    } else {
                                        // No recognised unit letter in the duration.
                                        sender.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (NumberFormatException e) {
                                    // The number part did not parse.
                                    sender.sendMessage(Main.getTimeUnitMessage());
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                // A unit letter with nothing before it.
                                sender.sendMessage(Main.getTimeUnitMessage());
                            }
                        } else {
                            // The UUID is already banned.
                            sender.sendMessage(Main.getAlreadyBannedMessage());
                        }
                    } else {
                        // The name has no UUID.
                        sender.sendMessage(Main.getNeverPlayedMessage());
                    }
                }
            } else if (args.length == 3) {

                // Three arguments starting with -s: a silent non-player ban of name args[1] for
                // duration args[2], with no reason words, so 'banned by staff' is used.
                if (args[0].equalsIgnoreCase("-s")) {

                    String username = args[1];
                    String durationString = args[2];
                    // The lookup precedes the duration checks.
                    UUID uuid = MySQL_Methods.getUUID(username);
                    StringBuilder sb = new StringBuilder();

                    for (int i = 2; i < args.length; i++) {
                        sb.append(args[i]);
                        sb.append(" ");
                    }

                    String s = sb.toString().trim();

                    /**
                     * Replace all of the "\n" inputs with new lines
                     */

                    s = s.replaceAll("\\\\n", "\n");


                    // A null UUID leads to the never-played message.
                    if (uuid != null) {
                        // An existing ban leads to the already-banned message.
                        if (!MySQL_Methods.isBanned(uuid)) {
                            // Outer catch for a unit-only duration.
                            try {
                                // Inner catch for a non-int number part.
                                try {
                                    // Seconds first. '5s' lands here.
                                    if (durationString.contains("s")) {
                                        String durationUnitString[] = durationString.split("s");
                                        // '5s' parses to 5.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 5 seconds from 12:00:58 gives 12:01:03.
                                        calendar.add(Calendar.SECOND, duration);
                                        Date future = calendar.getTime();
                                        // Both the reason and the operator are fixed text here:
                                        // 'banned by staff' and CONSOLE.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        // The only announcement of this silent ban goes to the
                                        // proxy console.
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // Kick the target if online.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent default-reason console
                                        // seconds ban.
                                        return;
                                    } else if (durationString.contains("m")) {
                                        // No 's'. '60m' lands here.
                                        String durationUnitString[] = durationString.split("m");
                                        // '60m' parses to 60.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 60 minutes add exactly one hour.
                                        calendar.add(Calendar.MINUTE, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the
                                        // minutes expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // The online lookup is by the typed name.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent default-reason console
                                        // minutes ban.
                                        return;
                                    } else if (durationString.contains("h")) {
                                        // No 's' or 'm'. '72h' lands here.
                                        String durationUnitString[] = durationString.split("h");
                                        // '72h' parses to 72.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 72 hours add three days of elapsed time.
                                        calendar.add(Calendar.HOUR, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the hours
                                        // expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // An offline target is only recorded.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent default-reason console hours
                                        // ban.
                                        return;
                                    } else if (durationString.contains("d")) {
                                        // 'd' matched first. '2d' lands here.
                                        String durationUnitString[] = durationString.split("d");
                                        // '2d' parses to 2.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // Two days ahead at the same clock time.
                                        calendar.add(Calendar.DAY_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the days
                                        // expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // Kick the target if online.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent default-reason console days
                                        // ban.
                                        return;
                                    } else if (durationString.contains("w")) {
                                        // Only 'w' matched. '10w' lands here.
                                        String durationUnitString[] = durationString.split("w");
                                        // '10w' parses to 10.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 10 weeks add 70 days.
                                        calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the weeks
                                        // expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // A connected target is disconnected.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a silent default-reason console weeks
                                        // ban.
                                        return;
                                    } else {
                                        // No recognised unit letter.
                                        sender.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (NumberFormatException e) {
                                    // The number part is not an int.
                                    sender.sendMessage(Main.getTimeUnitMessage());
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                // A unit-only duration.
                                sender.sendMessage(Main.getTimeUnitMessage());
                            }
                        } else {
                            // The target is already banned.
                            sender.sendMessage(Main.getAlreadyBannedMessage());
                        }
                    } else {
                        // The name has no UUID.
                        sender.sendMessage(Main.getNeverPlayedMessage());
                    }
                } else {

                    // Three plain arguments from a non-player: name, duration and a one-word
                    // reason.
                    String username = args[0];
                    String durationString = args[1];
                    // The lookup precedes the duration checks.
                    UUID uuid = MySQL_Methods.getUUID(username);
                    StringBuilder sb = new StringBuilder();

                    // With three arguments only args[2] is collected. For example, [target1, 12h,
                    // hacking] gives 'hacking'.
                    for (int i = 2; i < args.length; i++) {
                        sb.append(args[i]);
                        sb.append(" ");
                    }

                    // Trimming removes the trailing space before the escape replacement.
                    String s = sb.toString().trim();

                    /**
                     * Replace all of the "\n" inputs with new lines
                     */

                    s = s.replaceAll("\\\\n", "\n");


                    // A null UUID leads to the never-played message.
                    if (uuid != null) {
                        // An existing ban leads to the already-banned message.
                        if (!MySQL_Methods.isBanned(uuid)) {
                            // Outer catch for an empty split array.
                            try {
                                // Inner catch for an unparsable number.
                                try {
                                    // Seconds first. '10s' lands here.
                                    if (durationString.contains("s")) {
                                        String durationUnitString[] = durationString.split("s");
                                        // '10s' parses to 10.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 10 seconds from 18:29:55 gives 18:30:05.
                                        calendar.add(Calendar.SECOND, duration);
                                        Date future = calendar.getTime();
                                        // The one-word reason is stored with CONSOLE as the
                                        // operator.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        // The console copy precedes the staff notifications.
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Every online holder of banmanager.notify receives the
                                        // broadcast.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The kick comes after the notifications.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a one-word console seconds ban.
                                        return;
                                    } else if (durationString.contains("m")) {
                                        // No 's'. '20m' lands here.
                                        String durationUnitString[] = durationString.split("m");
                                        // '20m' parses to 20.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 20 minutes from 09:50:00 gives 10:10:00.
                                        calendar.add(Calendar.MINUTE, duration);
                                        Date future = calendar.getTime();
                                        // The minutes expiry is stored.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Staff notification for the minutes ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The online lookup is by the typed name.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a one-word console minutes ban.
                                        return;
                                    } else if (durationString.contains("h")) {
                                        // No 's' or 'm'. '12h' lands here.
                                        String durationUnitString[] = durationString.split("h");
                                        // '12h' parses to 12.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 12 hours from 12:00:00 gives 00:00:00 on the next day.
                                        calendar.add(Calendar.HOUR, duration);
                                        Date future = calendar.getTime();
                                        // The hours expiry is stored.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Staff with banmanager.notify are informed.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // Kick the target if online.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a one-word console hours ban.
                                        return;
                                    } else if (durationString.contains("d")) {
                                        // 'd' matched first. '21d' lands here.
                                        String durationUnitString[] = durationString.split("d");
                                        // '21d' parses to 21.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 21 days ahead at the same clock time, carrying into the
                                        // next month where needed.
                                        calendar.add(Calendar.DAY_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The days expiry is stored.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Staff notification for the days ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // An offline target is only recorded.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a one-word console days ban.
                                        return;
                                    } else if (durationString.contains("w")) {
                                        // Only 'w' matched. '12w' lands here.
                                        String durationUnitString[] = durationString.split("w");
                                        // '12w' parses to 12.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 12 weeks add 84 days.
                                        calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The weeks expiry is stored.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, s, "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                        // Staff are informed of the weeks ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", s).replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The kick comes last.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a one-word console weeks ban.
                                        return;
                                    } else {
                                        // No recognised unit letter.
                                        sender.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (NumberFormatException e) {
                                    // The number part did not parse.
                                    sender.sendMessage(Main.getTimeUnitMessage());
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                // Nothing precedes the unit letter.
                                sender.sendMessage(Main.getTimeUnitMessage());
                            }
                        } else {
                            // The target is already banned.
                            sender.sendMessage(Main.getAlreadyBannedMessage());
                        }
                    } else {
                        // The name has no UUID.
                        sender.sendMessage(Main.getNeverPlayedMessage());
                    }
                }
            } else if (args.length == 2) {

                // -s followed by one argument cannot supply a name and a duration, so a non-player
                // sender gets the silent usage text.
                if (args[0].equalsIgnoreCase("-s")) {
                    sender.sendMessage(Main.getTempbanUsageSilent());
                } else {

                    // Two plain arguments from a non-player: name and duration, with the fixed
                    // reason 'banned by staff' and staff notification.
                    String username = args[0];
                    String durationString = args[1];
                    // The lookup precedes the duration checks.
                    UUID uuid = MySQL_Methods.getUUID(username);

                    // A null UUID leads to the never-played message.
                    if (uuid != null) {
                        // An existing ban leads to the already-banned message.
                        if (!MySQL_Methods.isBanned(uuid)) {
                            // Outer catch for a unit-only duration.
                            try {
                                // Inner catch for a non-int number part.
                                try {
                                    // Seconds first. '40s' lands here.
                                    if (durationString.contains("s")) {
                                        String durationUnitString[] = durationString.split("s");
                                        // '40s' parses to 40.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 40 seconds from 06:59:40 gives 07:00:20.
                                        calendar.add(Calendar.SECOND, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and CONSOLE operator are stored with
                                        // the seconds expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        // The console copy goes out before staff are notified.
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // Every online holder of banmanager.notify sees the
                                        // default-reason ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // Kick the target if online.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a two-argument console seconds ban.
                                        return;
                                    } else if (durationString.contains("m")) {
                                        // No 's'. '15m' lands here.
                                        String durationUnitString[] = durationString.split("m");
                                        // '15m' parses to 15.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 15 minutes from 23:50:00 gives 00:05:00 on the next day.
                                        calendar.add(Calendar.MINUTE, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the
                                        // minutes expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // The notify loop for the minutes ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The online lookup is by the typed name.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a two-argument console minutes ban.
                                        return;
                                    } else if (durationString.contains("h")) {
                                        // No 's' or 'm'. '8h' lands here.
                                        String durationUnitString[] = durationString.split("h");
                                        // '8h' parses to 8.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // 8 hours from 20:00:00 gives 04:00:00 on the next day.
                                        calendar.add(Calendar.HOUR, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the hours
                                        // expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // Staff with banmanager.notify are informed.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // An offline target is only recorded.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a two-argument console hours ban.
                                        return;
                                    } else if (durationString.contains("d")) {
                                        // 'd' matched first. '3d' lands here.
                                        String durationUnitString[] = durationString.split("d");
                                        // '3d' parses to 3.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // Three days ahead at the same clock time.
                                        calendar.add(Calendar.DAY_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the days
                                        // expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // Staff notification for the days ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // Kick the target if online.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a two-argument console days ban.
                                        return;
                                    } else if (durationString.contains("w")) {
                                        // Only 'w' matched. '1w' lands here.
                                        String durationUnitString[] = durationString.split("w");
                                        // '1w' parses to 1.
                                        int duration = Integer.parseInt(durationUnitString[0]);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                        Date now = new Date();
                                        Calendar calendar = new GregorianCalendar();
                                        calendar.setTime(now);
                                        // One week adds seven days.
                                        calendar.add(Calendar.WEEK_OF_YEAR, duration);
                                        Date future = calendar.getTime();
                                        // The fixed reason and operator are stored with the weeks
                                        // expiry.
                                        MySQL_Methods.setTempBanned(username, uuid, CreateIDMethod.createID(20), true, "banned by staff", "CONSOLE", sdf.format(now), future.getTime());
                                        BungeeCord.getInstance().getConsole().sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                        // Staff are informed of the weeks ban.
                                        for (ProxiedPlayer current : BungeeCord.getInstance().getPlayers()) {
                                            if (current.hasPermission("banmanager.notify")) {
                                                current.sendMessage(Main.getTempbanBroadcast().replace("%operator%", "CONSOLE").replace("%target%", username).replace("%reason%", "banned by staff").replace("%date%", sdf.format(future)));
                                            }
                                        }
                                        // The kick comes last.
                                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(username);
                                        if (target != null) {
                                            target.disconnect(Main.getKickBanLayout());
                                        }
                                        // Ends execute after a two-argument console weeks ban.
                                        return;
                                    } else {
                                        // No recognised unit letter.
                                        sender.sendMessage(Main.getTimeUnitMessage());
                                    }
                                } catch (NumberFormatException e) {
                                    // The number part did not parse.
                                    sender.sendMessage(Main.getTimeUnitMessage());
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                // Nothing precedes the unit letter.
                                sender.sendMessage(Main.getTimeUnitMessage());
                            }
                        } else {
                            // The target is already banned.
                            sender.sendMessage(Main.getAlreadyBannedMessage());
                        }
                    } else {
                        // The name has no UUID.
                        sender.sendMessage(Main.getNeverPlayedMessage());
                    }
                }
            } else {
                // Zero or one argument from a non-player always gets the silent usage text,
                // because -s needs no permission in this tree.
                sender.sendMessage(Main.getTempbanUsageSilent());
            }
        }

    }
}
