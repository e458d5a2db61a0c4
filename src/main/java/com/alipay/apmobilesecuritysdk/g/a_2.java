/*
 * Stores and reads single string values under a store name and a key. Every write passes the value
 * through c.a(c.a(), value), and every read passes the stored text through c.b(c.a(), stored). One
 * writer saves the result into a named store on a Context through d.c.a. The other wraps it in a
 * one-key JSON object, sets that as a system property and, when d.b.a() is true, also writes it to
 * a file under .SystemConfig on external storage. Exceptions are swallowed, so readers return null
 * and writers do nothing.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置存储实现
 * 
 * 
 */
public final class a_2 {
	public static String a(Context context, String storeName, String key) {
		String str = null;
		if ((context != null) && !com.alipay.b.a.a.a.a_2.a(storeName) && !com.alipay.b.a.a.a.a_2.a(key)) {
			try {
				// The empty default makes a missing key behave like an empty value, which yields
				// null.
				String stored = com.alipay.b.a.a.d.c.a(context, storeName, key, "");
				if (!com.alipay.b.a.a.a.a_2.a(stored)) {
					str = com.alipay.b.a.a.a.a.c.b(com.alipay.b.a.a.a.a.c.a(), stored);
				}
			} catch (Exception e) {
			}
		}

		return str;
	}

	public static String a(String jsonStr, String key) {
		String result = null;
		if ((!com.alipay.b.a.a.a.a_2.a(jsonStr)) && (!com.alipay.b.a.a.a.a_2.a(key))) {
			try {
				String tmp = com.alipay.b.a.a.d.a_2.a(jsonStr);
				if (!com.alipay.b.a.a.a.a_2.a(tmp)) {
					JSONObject jsonObject = new JSONObject(tmp);
					// getString throws when the key is absent, and the catch turns that into a
					// null result.
					tmp = jsonObject.getString(key);
					if (!com.alipay.b.a.a.a.a_2.a(tmp)) {
						result = com.alipay.b.a.a.a.a.c.b(com.alipay.b.a.a.a.a.c.a(), tmp);
					}
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

	public static void a(Context context, String storeName, String key, String value) {
		if ((!com.alipay.b.a.a.a.a_2.a(storeName)) && (!com.alipay.b.a.a.a.a_2.a(key)) && (context != null)) {
			try {
				String encryptedK = com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), value);
				Map<String, String> columnValues = new HashMap<String, String>();
				columnValues.put(key, encryptedK);
				com.alipay.b.a.a.d.c.a(context, storeName, columnValues);
			} catch (Exception e) {
			}
		}
	}

	public static void a(String name, String key, String value) {
		if ((!com.alipay.b.a.a.a.a_2.a(name)) && (!com.alipay.b.a.a.a.a_2.a(key))) {
			try {
				String tmp = com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), value);

				JSONObject jsonObject = new JSONObject();
				jsonObject.put(key, tmp);
				String jsonObjectStr = jsonObject.toString();
				try {
					if (!com.alipay.b.a.a.a.a_2.a(jsonObjectStr)) {
						// System properties last only for this process; the file written below is
						// what outlives it.
						System.setProperty(name, jsonObjectStr);
					}
				} catch (Throwable ignored) {
				}

				if (com.alipay.b.a.a.d.b.a()) {
					String path = ".SystemConfig" + File.separator + name;
					File configFile = new File(Environment.getExternalStorageDirectory(), path);
					if (!configFile.exists()) {
						configFile.getParentFile().mkdirs();
					}

					FileWriter writer = null;
					try {
						// Append is false, so an existing file is replaced by the new one-key
						// object.
						writer = new FileWriter(configFile, false);
						writer.write(jsonObjectStr);
					} catch (Exception e) {
					} finally {
						if (writer != null) {
							try {
								writer.close();
							} catch (IOException ignored) {
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
