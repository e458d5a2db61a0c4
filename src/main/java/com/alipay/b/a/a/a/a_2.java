/*
 * Blank checks that treat null and whitespace-only text alike, plus a helper that turns null into
 * the empty string.
 */
package com.alipay.b.a.a.a;

/**
 * 文本工具。
 */
public final class a_2 {
	/**
	 * @return null 或全是空白
	 */
	public static boolean a(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean b(String str) {
		return !a(str);
	}

	public static String c(String str) {
		return str == null ? "" : str;
	}
}
