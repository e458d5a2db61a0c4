/*
 * Looks up a token's creation time in milliseconds by key in the vkeyid_settings store, and gives
 * 0 when nothing usable is stored.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;

/**
 * 令牌的创建时间，存在加密的配置存储中。
 */
public final class h {
	static final String STORE_NAME = "vkeyid_settings";

	/**
	 * @return key 对应令牌的创建时间(毫秒)，没有时为 0
	 */
	public static long c(Context context, String key) {
		String time = com.alipay.apmobilesecuritysdk.g.a_2.a(context, STORE_NAME, key);
		// Null, empty and whitespace-only text all count as missing here.
		if (com.alipay.b.a.a.a.a_2.a(time)) {
			return 0L;
		}
		return Long.parseLong(time);
	}
}
