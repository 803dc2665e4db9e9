/*
 * Runs a BackgroundTask in a loop: execute, then onFinish unless the task was cancelled in the
 * meantime, then sleep for the interval. An ApiException skips onFinish for that round, but the
 * loop goes on.
 */
package com.raldalin.xcaimi.net;

import android.os.Looper;

import com.raldalin.xcaimi.common.exception.ApiException;

public class RepeatingThread extends Thread { // 重复Thread

	final BackgroundTask task;

	private int interval;

	private boolean running;

	public RepeatingThread(BackgroundTask task, int interval) {

		this.task = task;
		this.interval = interval;
		this.running = true;

		this.setName("repeating thread");
	}

	@Override
	public void run() {
		Looper.prepare();
		// Cancellation is seen only between rounds, after the sleep ends.
		while (!task.cancelled) {
			try {
				task.execute();// 执行内容
				if (!task.cancelled) { // 在execute执行完毕后，判断cancell使onFinish不被回调
					task.onFinish();
				}

			} catch (ApiException e) {
				e.printStackTrace();
			}
			try {
				sleep(interval);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
