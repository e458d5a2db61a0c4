package com.alipay.apmobilesecuritysdk.f;

/**
 * 设备令牌信息：apdid、token 和 client key。
 */
public final class b {
	private final String a;

	private final String b;

	private final String c;

	public b(String apdid, String token, String clientKey) {
		this.a = apdid;
		this.b = token;
		this.c = clientKey;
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
}
