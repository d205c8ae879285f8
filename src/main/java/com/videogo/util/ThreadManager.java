/*
 * Keeps a static registry of pools keyed by name. A ThreadPool builds its fixed executor lazily
 * and drops it on shutdown, so the next execute or submit builds a fresh one. The class lock
 * guards the registry, and each pool's own lock guards its executor.
 */
package com.videogo.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's named thread pools. A pool starts its threads on first use and again after it was
 * shut down, so a shutdown drops the queued work but not the pool.
 */
public class ThreadManager {

    /**
     * Pools are never removed, so a name always maps to the same ThreadPool object.
     */
    private static final Map<String, ThreadPool> POOLS = new HashMap<>();

    public static class ThreadPool {
        private final String name;
        private final int size;
        private ExecutorService executor;

        ThreadPool(String name, int size) {
            this.name = name;
            this.size = size;
        }

        private synchronized ExecutorService executor() {
            if (executor == null) {
                AtomicInteger count = new AtomicInteger();
                // Daemon threads do not keep the process alive; threads are named like
                // BACKGROUND_POOL-1, and the count starts again with each new executor.
                executor = Executors.newFixedThreadPool(size, runnable -> {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
            }
            return executor;
        }

        public void execute(Runnable task) {
            executor().execute(task);
        }

        public Future<?> submit(Runnable task) {
            return executor().submit(task);
        }

        synchronized void shutdown() {
            if (executor != null) {
                // shutdownNow interrupts running tasks and discards queued ones; tasks given later
                // start a new executor.
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    private static synchronized ThreadPool pool(String name, int size) {
        ThreadPool pool = POOLS.get(name);
        if (pool == null) {
            // The size counts only at creation: a later call with the same name, such as
            // createThreadPool("THREAD_POOL"), returns the existing pool at its first size.
            pool = new ThreadPool(name, size);
            POOLS.put(name, pool);
        }
        return pool;
    }

    /** The pool of the app's general tasks (logins, lists, connections). */
    public static ThreadPool getThreadPool() {
        // With 4 processors this is 9 threads.
        return pool("THREAD_POOL", Runtime.getRuntime().availableProcessors() * 2 + 1);
    }

    /** One thread that runs background saves and checks in the order given. */
    public static ThreadPool getBackgroundPool() {
        return pool("BACKGROUND_POOL", 1);
    }

    /** A single-thread pool of its own for the given name. */
    public static ThreadPool createThreadPool(String name) {
        return pool(name, 1);
    }

    /** Drops the queued and running tasks of the general pool. */
    public static void shutdownThreadPool() {
        getThreadPool().shutdown();
    }

    /** Drops the queued and running tasks of every pool. */
    public static void shutdown() {
        List<ThreadPool> pools;
        synchronized (ThreadManager.class) {
            // Copies the pools under the class lock, then shuts each one down outside it, so no
            // pool lock is taken while the class lock is held.
            pools = new ArrayList<>(POOLS.values());
        }
        for (ThreadPool pool : pools) {
            pool.shutdown();
        }
    }
}
