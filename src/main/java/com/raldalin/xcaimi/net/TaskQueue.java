/*
 * Holds a static concurrent queue of background tasks. The first getInstance call creates the
 * singleton and starts a named scanner thread that takes queued tasks and starts them. enqueue
 * appends a task; cancel only sets the task's cancelled flag through setCancelled.
 */
package com.raldalin.xcaimi.net;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 异步任务队列管理器
 * 单例模式
 * 由扫描线程不断取出队列里的任务并开始执行
 */
public class TaskQueue {
    private static TaskQueue instance;

    // 见缝插针队列
    static Queue taskQueue = new ConcurrentLinkedQueue();
    private static HashMap tasksByKey = new HashMap();

    private TaskQueue() {
        Thread t = new Thread(new QueueScanner(this));
        t.setName("任务队列扫描线程");
        t.start();
    }

    public static TaskQueue getInstance() {
        if (instance == null)
            instance = new TaskQueue();
        return instance;
    }

    /**
     * 把任务插入到队列中 job 执行的任务
     */
    public void enqueue(BackgroundTask job) {
        // The concurrent queue lets any thread add tasks while the scanner thread polls.
        taskQueue.add(job);
    }

    /**
     * 取消任务
     */
    public void cancel(BackgroundTask job) {
        if (job != null)
            job.setCancelled(true);
    }
}
