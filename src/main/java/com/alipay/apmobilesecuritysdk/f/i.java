/*
 * Keeps one process-wide set of identity strings in static fields, plus a map of cached tokens
 * stored under prefixed keys. Values arrive through the single-field setters or in bulk from a b
 * or c object. g() copies the current five values into a new c, and h() clears the map and resets
 * every field to the empty string.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.HashMap;
import java.util.Map;

public final class i {
	private static String apdid = "";

	private static String apdidToken = "";

	private static String clientKey = "";

	private static String rsaKey = "";

	private static String hostId = "";

	private static Map<String, String> tokenCache = new HashMap<String, String>();

	/**
	 * Callers pass the bare key, and the prefix is added here just as in the two-argument writer.
	 * A missing entry, or one that a_2.b rejects, yields the empty string.
	 */
	public static synchronized String a(String gatewayKey) {
		gatewayKey = "apdidTokenCache" + gatewayKey;
		if (tokenCache.containsKey(gatewayKey)) {
			String token = tokenCache.get(gatewayKey);
			if (com.alipay.b.a.a.a.a_2.b(token)) {
				return token;
			}
		}

		return "";
	}

	public static synchronized void a() {
	}

	/**
	 * Only apdid, apdidToken and clientKey change here; rsaKey and hostId keep their previous
	 * values.
	 */
	public static synchronized void a(b tokenInfo) {
		if (tokenInfo == null) {
			return;
		}
		apdid = tokenInfo.a();
		apdidToken = tokenInfo.b();
		clientKey = tokenInfo.c();
	}

	public static synchronized void a(c snapshot) {
		if (snapshot == null) {
			return;
		}
		apdid = snapshot.a();
		apdidToken = snapshot.b();
		rsaKey = snapshot.d();
		hostId = snapshot.e();
		clientKey = snapshot.c();
	}

	public static synchronized void a(String webrootKey,
			String token) {
		webrootKey = "apdidTokenCache" + webrootKey;

		if (tokenCache.containsKey(webrootKey)) {
			tokenCache.remove(webrootKey);
		}
		tokenCache.put(webrootKey, token);
	}

	public static synchronized boolean a(Context context,
			String gatewayKey) {
		try {
			// The value is used as a millisecond timestamp. Because of Math.abs, a time up to a
			// day ahead also counts as fresh: 10 hours ago gives true, 25 hours ago gives false,
			// and any throwable gives false.
			long lastCreateTime = h.c(context, gatewayKey);
			// fresh while younger than one day
			if (Math.abs(System.currentTimeMillis() - lastCreateTime) < DateUtils.DAY_IN_MILLIS) {
				return true;
			}

		} catch (Throwable e) {
			com.alipay.apmobilesecuritysdk.c.a_2.a(e);
		}

		return false;
	}

	public static synchronized String b() {
		return apdid;
	}

	public static void b(String apdid) {
		i.apdid = apdid;
	}

	public static synchronized String c() {
		return apdidToken;
	}

	public static void c(String apdidToken) {
		i.apdidToken = apdidToken;
	}

	public static synchronized String d() {
		return rsaKey;
	}

	/**
	 * Getters and setters that share a letter touch different fields: d sets clientKey but d()
	 * returns rsaKey, e sets rsaKey, and f sets hostId.
	 */
	public static void d(String clientKey) {
		i.clientKey = clientKey;
	}

	public static synchronized String e() {
		return hostId;
	}

	public static void e(String rsaKey) {
		i.rsaKey = rsaKey;
	}

	public static synchronized String f() {
		return clientKey;
	}

	public static void f(String hostId) {
		i.hostId = hostId;
	}

	public static synchronized c g() {

		return new c(apdid, apdidToken, clientKey, rsaKey, hostId);
	}

	public static synchronized void h() {

		tokenCache.clear();
		apdid = "";
		apdidToken = "";
		rsaKey = "";
		hostId = "";
		clientKey = "";
	}
}
