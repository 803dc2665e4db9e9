/*
 * The worker loop for TaskQueue: every 2 ms it polls the shared static queue and calls startThread
 * on the next task, so tasks start in insertion order.
 */
package com.raldalin.xcaimi.net;

/**
 * 不断检查任务队列，取出任务并开始执行
 */
class QueueScanner implements Runnable {
    final TaskQueue manager;

    QueueScanner(TaskQueue manager) {
        this.manager = manager;
    }

    public void run() {
        while (true) {
            if (!TaskQueue.taskQueue.isEmpty()) {
                BackgroundTask job = (BackgroundTask) TaskQueue.taskQueue.poll();
                if (job == null)
                    continue;
                job.startThread();
            }

            try {
                // An interrupt is swallowed, so this loop has no way to end.
                Thread.sleep(2);
            } catch (InterruptedException e) {
            }
        }
    }
}
