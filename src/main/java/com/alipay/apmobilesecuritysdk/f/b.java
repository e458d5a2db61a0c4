/*
 * Immutable holder of three strings that are set once in the constructor; a, b and c return the
 * apdid, the apdid token and the client key, in that order.
 */
package com.alipay.apmobilesecuritysdk.f;

/**
 * 设备令牌信息：apdid、token 和 client key。
 */
public final class b {
	private final String apdid;

	private final String apdidToken;

	private final String clientKey;

	public b(String apdid, String apdidToken, String clientKey) {
		this.apdid = apdid;
		this.apdidToken = apdidToken;
		this.clientKey = clientKey;
	}

	public final String a() {
		return apdid;
	}

	public final String b() {
		return apdidToken;
	}

	public final String c() {
		return clientKey;
	}
}
