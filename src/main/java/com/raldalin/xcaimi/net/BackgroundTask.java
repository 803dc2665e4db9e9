/*
 * Base for work run off the UI thread: subclasses implement execute and onFinish, createThread
 * wraps the task in a RepeatingThread when type is 4 or in a SingleThread otherwise, and the
 * cancelled flag, read by those threads, stops further callbacks.
 */
package com.raldalin.xcaimi.net;

import android.os.Handler;

import com.raldalin.xcaimi.common.activitymgr.base.HandlerProvider;
import com.raldalin.xcaimi.common.exception.ApiException;

public abstract class BackgroundTask {

	protected HandlerProvider activity;

	protected Handler handler;

	protected boolean cancelled = false;

	protected short type; // 线程类型：单次／重复

	protected int interval; // 线程间隔
	protected int delay;
	protected Thread thread;

	/**
	 * createThread must have run first, since getThread only returns the stored field.
	 */
	public void startThread() {
		getThread().start();
	}

	public void setCancelled(boolean c) {
		this.cancelled = c;
	}

	protected abstract void execute() throws ApiException;

	public abstract void onFinish();

	protected Object result;// 异步线程执行后的返回结果
	
	/**
	 * 创建线程
	 * 
	 * @return
	 */
	protected Thread createThread() {

		if (this.type == 4) { // 4：重复执行

			thread = new RepeatingThread(this, delay);
		} else {
			thread = new SingleThread(this);
		}
		return thread;
	}
	/**
	 * 获取线程
	 * @return
	 */
	public Thread getThread() {
		return thread;
	}
	/**
	 * 获取执行结果
	 * @return
	 */
	public Object getResult() {
		return result;
	}
}
