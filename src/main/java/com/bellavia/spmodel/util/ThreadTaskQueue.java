package com.bellavia.spmodel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread shared by the model layer. Tasks run one at a time, in the order they were
 * added, so a read queued after a write sees the write.
 */
public class ThreadTaskQueue {

    private static final String TAG = ThreadTaskQueue.class.getSimpleName();

    private static ThreadTaskQueue instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private ThreadTaskQueue() {
    }

    public static synchronized ThreadTaskQueue getInstance() {
        if (instance == null) {
            instance = new ThreadTaskQueue();
        }
        return instance;
    }

    /**
     * Queues the task. An exception thrown by a task is logged and does not stop later tasks.
     */
    public void addTask(final Runnable task) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                ModelLog.e(TAG, "task failed", e);
            }
        });
    }
}
