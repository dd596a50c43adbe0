package com.dorritro.lms.sdk.xutils.common.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the account SDK's copy of xUtils (not served): a pool of worker threads for
 * requests.
 */
public class PriorityExecutor implements Executor {
    private final ExecutorService pool;

    public PriorityExecutor(int poolSize, boolean fifo) {
        // fifo is ignored; xUtils orders queued tasks by it.
        pool = Executors.newFixedThreadPool(poolSize);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
