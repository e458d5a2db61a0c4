package com.alipay.apmobilesecuritysdk.f;

/**
 * 令牌缓存的快照：apdid、token、client key、rsa key、host id。
 */
public final class c {
	private final String a;

	private final String b;

	private final String c;

	private final String d;

	private final String e;

	public c(String apdid, String token, String clientKey, String rsaKey, String hostId) {
		this.a = apdid;
		this.b = token;
		this.c = clientKey;
		this.d = rsaKey;
		this.e = hostId;
	}

	public final String a() {
		return a;
	}

	public final String b() {
		return b;
	}

	public final String c() {
		return c;
	}

	public final String d() {
		return d;
	}

	public final String e() {
		return e;
	}
}
