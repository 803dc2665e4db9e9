/*
 * Runs a BackgroundTask once on its own thread and skips execute if it is already cancelled;
 * onFinish still runs after an ApiException, unless the task was cancelled in the meantime.
 */
package com.raldalin.xcaimi.net;

import android.os.Looper;

import com.raldalin.xcaimi.common.exception.ApiException;

public class SingleThread extends Thread { // 单次Thread

	final BackgroundTask task;

	public SingleThread(BackgroundTask task) {
		this.task = task;
		this.setName("single thread");
	}

	@Override
	public void run() {
		Looper.prepare();
		try {
			if (!task.cancelled){
				task.execute();//执行内容
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		if (!task.cancelled) { // 回检查cancell标识，结束后把控制权交还给内容。
			task.onFinish();
		}
	}
}
