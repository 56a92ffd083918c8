/*
 * Lazily created singleton that wraps one cached thread pool. execute hands each job to an idle
 * thread or starts a new one, with no bound on the thread count, and never waits for the job.
 */
package com.bralazo.oo.sdk.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return ThreadPoolManagerHolder.THREAD_POOL_MANAGER;
    }

    private static final class ThreadPoolManagerHolder {
        static final ThreadPoolManager THREAD_POOL_MANAGER = new ThreadPoolManager();
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
