package me.skaliert.banmanager.methods;

import java.security.SecureRandom;

/**
 * Makes the id of a ban record: letters and digits only, since HistoryCommand splits the list of
 * ids on spaces and commas.
 */
public class CreateIDMethod {

	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String createID(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
		}
		return sb.toString();
	}
}
