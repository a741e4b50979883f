package com.lannevel.union.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared thread pool, made on first use with the size that call asks for.
 */
public final class ExecutorServiceFactory {

    private static ExecutorService threadPool;

    public static synchronized ExecutorService getThreadPool(int size) {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(size);
        }
        return threadPool;
    }
}
