/*
 * Keeps Runnables in a deque in the order they are added, and an add starts a new thread only
 * while the running flag is clear; workerEnded clears that flag under the same lock, so the next
 * add starts a new thread.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 任务队列：任务按加入顺序在一个工作线程上执行，没有工作线程在跑时加入任务就起一个。
 */
public final class b {
	final Deque<Runnable> tasks = new LinkedBlockingDeque<Runnable>();

	private boolean running = false;

	public final synchronized void a(Runnable task) {
		tasks.addLast(task);
		if (!running) {
			running = true;
			new Thread(new c(this)).start();
		}
	}

	/**
	 * 工作线程结束。
	 */
	static void workerEnded(b queue) {
		synchronized (queue) {
			// This takes the queue's monitor, matching the synchronized add, so a concurrent add
			// sees either the flag still set or a cleared flag and then starts its own thread.
			queue.running = false;
		}
	}
}
