/*
 * Immutable snapshot of five strings fixed at construction; accessors a through e return the
 * apdid, apdid token, client key, rsa key and host id, in constructor order.
 */
package com.alipay.apmobilesecuritysdk.f;

/**
 * 令牌缓存的快照：apdid、token、client key、rsa key、host id。
 */
public final class c {
	private final String apdid;

	private final String apdidToken;

	private final String clientKey;

	private final String rsaKey;

	private final String hostId;

	/**
	 * All five parameters are plain strings, so arguments passed in the wrong order still compile
	 * but end up in the wrong fields.
	 */
	public c(String apdid, String apdidToken, String clientKey, String rsaKey, String hostId) {
		this.apdid = apdid;
		this.apdidToken = apdidToken;
		this.clientKey = clientKey;
		this.rsaKey = rsaKey;
		this.hostId = hostId;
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

	public final String d() {
		return rsaKey;
	}

	public final String e() {
		return hostId;
	}
}
