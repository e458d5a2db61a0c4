package com.alipay.apmobilesecuritysdk.g;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 任务队列：任务按加入顺序在一个工作线程上执行，没有工作线程在跑时加入任务就起一个。
 */
public final class b {
	final Deque<Runnable> c = new LinkedBlockingDeque<Runnable>();

	private boolean a = false;

	public final synchronized void a(Runnable task) {
		c.addLast(task);
		if (!a) {
			a = true;
			new Thread(new c(this)).start();
		}
	}

	/**
	 * 工作线程结束。
	 */
	static void access$200(b queue) {
		synchronized (queue) {
			queue.a = false;
		}
	}
}
