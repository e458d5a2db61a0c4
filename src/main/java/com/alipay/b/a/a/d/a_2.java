/*
 * Looks up a named value first as a non-blank JVM system property, then as the whole UTF-8 content
 * of .SystemConfig/name under external storage, and returns null when neither gives a value.
 */
package com.alipay.b.a.a.d;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读 g.a_2.a(name, key, value) 存下的配置：先取系统属性 name，没有时读外部存储上的 .SystemConfig/name。
 */
public final class a_2 {
	public static String a(String name) {
		String value = System.getProperty(name);
		if (com.alipay.b.a.a.a.a_2.b(value)) {
			return value;
		}
		File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + name);
		if (!file.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			// The file text is returned untrimmed, and any read failure also yields null.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
