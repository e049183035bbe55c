/*
 * Null-tolerant helpers: each returns a null input as it is.
 */
package northern.captain.core;

/**
 * Small string helpers for labels.
 */
public final class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Cuts the text to maxLen characters, the last of them an ellipsis when it was longer. */
	public static String ellipsize(String s, int maxLen) {
		if (s == null || s.length() <= maxLen) {
			return s;
		}
		// For example, "Captain" with maxLen 5 gives "Capt…". A maxLen of 0 still yields the
		// ellipsis alone.
		return s.substring(0, Math.max(0, maxLen - 1)) + "\u2026";
	}

	public static String truncate(String s, int maxLen) {
		return ellipsize(s, maxLen);
	}

	/** Breaks the text into lines of at most width characters, at spaces where it can. */
	public static String wrap(String s, int width) {
		if (s == null || width <= 0) {
			return s;
		}
		StringBuilder out = new StringBuilder();
		int lineLen = 0;
		for (String word : s.split(" ")) {
			// A word longer than width is cut into width-sized pieces, each on its own line.
			while (word.length() > width) {
				if (lineLen > 0) {
					out.append('\n');
					lineLen = 0;
				}
				out.append(word, 0, width).append('\n');
				word = word.substring(width);
			}
			// For example, with width 10, "sea battle now" gives "sea battle\nnow": "battle" fits
			// exactly (3+1+6=10), while "now" would need 14.
			if (lineLen > 0 && lineLen + 1 + word.length() > width) {
				out.append('\n');
				lineLen = 0;
			} else if (lineLen > 0) {
				out.append(' ');
				lineLen++;
			}
			out.append(word);
			lineLen += word.length();
		}
		return out.toString();
	}
}
