package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class i {
	private static String a = "";

	private static String b = "";

	private static String c = "";

	private static String d = "";

	private static String e = "";

	private static Map<String, String> f = new HashMap<String, String>();

	public static synchronized String a(String gatewayKey) {
		gatewayKey = "apdidTokenCache" + gatewayKey;
		if (f.containsKey(gatewayKey)) {
			String token = f.get(gatewayKey);
			if (com.alipay.b.a.a.a.a_2.b(token)) {
				return token;
			}
		}

		return "";
	}

	public static synchronized void a() {
	}

	public static synchronized void a(b tokenInfo) {
		if (tokenInfo == null) {
			return;
		}
		a = tokenInfo.a();
		b = tokenInfo.b();
		c = tokenInfo.c();
	}

	public static synchronized void a(c snapshot) {
		if (snapshot == null) {
			return;
		}
		a = snapshot.a();
		b = snapshot.b();
		d = snapshot.d();
		e = snapshot.e();
		c = snapshot.c();
	}

	public static synchronized void a(String webrootKey,
			String token) {
		webrootKey = "apdidTokenCache" + webrootKey;

		if (f.containsKey(webrootKey)) {
			f.remove(webrootKey);
		}
		f.put(webrootKey, token);
	}

	public static synchronized boolean a(Context context,
			String gatewayKey) {
		try {
			long lastCreateTime = h.c(context, gatewayKey);
			// fresh while younger than one day
			if (Math.abs(System.currentTimeMillis() - lastCreateTime) < 86400000L) {
				return true;
			}

		} catch (Throwable e) {
			com.alipay.apmobilesecuritysdk.c.a_2.a(e);
		}

		return false;
	}

	public static synchronized String b() {
		return a;
	}

	public static void b(String apdid) {
		a = apdid;
	}

	public static synchronized String c() {
		return b;
	}

	public static void c(String apdidToken) {
		b = apdidToken;
	}

	public static synchronized String d() {
		return d;
	}

	public static void d(String clientKey) {
		c = clientKey;
	}

	public static synchronized String e() {
		return e;
	}

	public static void e(String rsaKey) {
		d = rsaKey;
	}

	public static synchronized String f() {
		return c;
	}

	public static void f(String hostId) {
		e = hostId;
	}

	public static synchronized c g() {

		return new c(a, b, c, d, e);
	}

	public static synchronized void h() {

		f.clear();
		a = "";
		b = "";
		d = "";
		e = "";
		c = "";
	}
}
