/*
 * Runs submitted Runnables one at a time, in the order they were submitted, on one shared
 * background thread named ucgamesdk-task.
 */
package cn.uc.gamesdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：按提交顺序在一个后台线程上执行。
 */
public class TaskExecutor {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ucgamesdk-task");
        // The thread is a daemon, so the idle worker does not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }
}
