/*
 * Checks whether a chat message's text contains any listed substring, lowercasing only the
 * message. Both public overloads turn their input into a string for one shared check; null input
 * or an empty list gives false.
 */
package zenvera.x_x.util;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_303;

public final class ChatToggleFilter {
	private ChatToggleFilter() {
	}

	public static boolean matches(class_303 message, List<String> exceptions) {
		if (message == null) {
			return false;
		}
		return matches(message.comp_893().getString(), exceptions);
	}

	public static boolean matches(class_2561 message, List<String> exceptions) {
		if (message == null) {
			return false;
		}
		return matches(message.getString(), exceptions);
	}

	private static boolean matches(String content, List<String> exceptions) {
		if (content == null || exceptions == null || exceptions.isEmpty()) {
			return false;
		}

		String lower = content.toLowerCase(Locale.ROOT);
		for (int i = 0, n = exceptions.size(); i < n; i++) {
			String exception = exceptions.get(i);
			// Empty entries are skipped, since every string contains the empty string.
			if (!exception.isEmpty() && lower.contains(exception)) {
				return true;
			}
		}
		return false;
	}
}
