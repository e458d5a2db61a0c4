/*
 * Reports whether external storage is mounted and its root directory is writable; true only when
 * both hold.
 */
package com.alipay.b.a.a.d;

import android.os.Environment;

/**
 * 外部存储状态。
 */
public final class b {
	/**
	 * @return 外部存储已挂载且可写
	 */
	public static boolean a() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite();
	}
}
