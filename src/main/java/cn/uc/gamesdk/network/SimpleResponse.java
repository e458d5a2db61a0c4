/*
 * Holds a service reply's id, status and data string. It is filled either by JSON parsing in
 * SimpleRequest or by makeResponse for local failures. Code 1 means success, and SimpleRequest
 * uses -999 and -9999 for its own failures.
 */
package cn.uc.gamesdk.network;

import cn.uc.gamesdk.network.params.Params;

public class SimpleResponse extends Params {
	
	public static final int CODE_SUCCESS = 1;
	
	public static final int CODE_10 = 10;
	
	public static final int CODE_99 = 99;
	
	public static final int CODE_999 = 999;
	
	public static final int CODE_NEG_999 = -999;
	
	public static final int CODE_NEG_9999 = -9999;

	@Key("id")
	long responseId;

	@Key("state")
	ResponseStatus status;

	@Key("data")
	String data = "";
	
	public int getCode() {
		return status.code;
	}

	public boolean isSucc() {
		return CODE_SUCCESS == status.code;
	}

	public String getData() {
		return data;
	}

	@Override
	public String toString() {
		return toJsonObject().toString();
	}

	/**
	 * Builds a status-only response with empty data and an id of 0.
	 */
	public static SimpleResponse makeResponse(int code, String msg) {
		SimpleResponse response = new SimpleResponse();
		response.status = new ResponseStatus();
		response.status.code = code;
		response.status.msg = msg;

		return response;
	}

	/**
	 * 命令运行结果状态码
	 * 
	 */
	public static class ResponseStatus extends Params {
		@Key("code")
		int code;
		@Key("msg")
		String msg = "";
	}
}
