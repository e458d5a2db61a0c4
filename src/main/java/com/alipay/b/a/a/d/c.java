/*
 * Reads one string from the private SharedPreferences file named storeName, or writes a map of
 * strings into it.
 */
package com.alipay.b.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 以 storeName 命名的 SharedPreferences 读写。
 */
public final class c {
	public static String a(Context context, String storeName, String key, String defValue) {
		return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void a(Context context, String storeName, Map<String, String> values) {
		SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// commit writes synchronously on the calling thread and applies every put together, so the
		// whole map is stored as one batch.
		editor.commit();
	}
}
