package me.skaliert.banmanager.methods;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The time left of a timed ban, for %remaining% in tempban_layout.
 */
public class GetRemainingTimeMethod {

	/**
	 * Both dates are formatted dd.MM.yyyy HH:mm:ss. The result is the time from date1 to date2,
	 * e.g. "1 day, 2 hours, 0 minutes and 5 seconds".
	 */
	public static String getRemainingTime(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		try {
			long seconds = (sdf.parse(date2).getTime() - sdf.parse(date1).getTime()) / 1000;
			return count(seconds / 86400, "day") + ", " + count(seconds / 3600 % 24, "hour") + ", "
					+ count(seconds / 60 % 60, "minute") + " and " + count(seconds % 60, "second");
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String count(long amount, String unit) {
		return amount + " " + unit + (amount == 1 ? "" : "s");
	}
}
