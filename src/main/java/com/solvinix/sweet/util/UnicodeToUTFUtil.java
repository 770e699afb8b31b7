package com.solvinix.sweet.util;

/**
 * Turns the Unicode escapes (a backslash, "u" and four hex digits) in a server answer into the
 * characters they stand for, so that the text can be shown or handed to fastjson. Other text,
 * other escapes included, is left as it is.
 */
public class UnicodeToUTFUtil {

	public static String decodeUnicode(String text) {
		if (text == null || text.indexOf('\\') < 0) {
			return text;
		}
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c != '\\' || i + 1 >= text.length()) {
				out.append(c);
				i++;
				continue;
			}
			char next = text.charAt(i + 1);
			if (next == 'u' && i + 6 <= text.length() && isHex(text, i + 2, i + 6)) {
				char decoded = (char) Integer.parseInt(text.substring(i + 2, i + 6), 16);
				// A quote, a backslash or a control character would end or break a JSON string,
				// so those stay escaped for the JSON parser to read.
				if (decoded == '"' || decoded == '\\' || decoded < 0x20) {
					out.append(text, i, i + 6);
				} else {
					out.append(decoded);
				}
				i += 6;
			} else {
				// Any other escape (\\ included) is copied whole, so "\\u0041" stays as it is.
				out.append(c).append(next);
				i += 2;
			}
		}
		return out.toString();
	}

	private static boolean isHex(String text, int from, int to) {
		for (int i = from; i < to; i++) {
			if (Character.digit(text.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
