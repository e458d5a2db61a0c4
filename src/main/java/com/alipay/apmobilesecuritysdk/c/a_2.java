/*
 * Writes a throwable's stack trace to the Android error log under one fixed tag, with an empty
 * message.
 */
package com.alipay.apmobilesecuritysdk.c;

import android.util.Log;

/**
 * 异常日志。
 */
public final class a_2 {
	private static final String TAG = "apmobilesecuritysdk";

	public static void a(Throwable throwable) {
		Log.e(TAG, "", throwable);
	}
}
