/*
 * Keeps one stock's news list current by polling in the background. refresh asks shouldRefresh
 * whether the code, type or market changed or more than 60 s passed; if so, it clears the list and
 * restarts a NewsPollingThread. setStatus starts or stops that thread. Each pass calls fetchNews,
 * which requests the list and posts a rebuild of list to handler, then the thread sends message 5.
 * Callers write stockCode, type and market, and the polling thread reads them.
 */
package com.raldalin.xcaimi.news;

import android.content.Context;
import android.os.Handler;

import com.raldalin.xcaimi.common.activitymgr.base.HandlerProvider;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class NewsLoader {
	public short type;
	public String stockCode = null;
	public String market = null;
	/**
	 * Time of the last fetch decision, in milliseconds since the epoch; it starts at 0, so the
	 * first refresh with a known code passes the 60 s check.
	 */
	public long lastTime = 0;
	private NewsPollingThread thread;
	/**
	 * Status 1 means polling should run; any other value stops the current thread.
	 */
	public int status = 0;
	public HandlerProvider activity;
	public Handler handler;
	
	/**
	 * Holds maps with keys time, from, title and blogId. fetchNews rebuilds it through handler;
	 * getNewsList returns this same instance.
	 */
	ArrayList list; 
	
	public NewsLoader(HandlerProvider activity) {
		this.activity = activity;
		handler = activity.createHandler();
		list = new ArrayList<HashMap<String, ?>>();
	}
	
	/**
	 * 根据当前状态判断是否需要重新查询数据
	 */
	private boolean shouldRefresh(String code, short type, String market) {
		long currentTime = new Date().getTime();
		boolean fetch = false;
		// An empty code resets stockCode, type and market and never triggers a fetch.
		if (StringUtil.isEmpty(code)) {
			stockCode = "";
			this.type = -1;
			this.market = "";
		} else {
			if (code.equals(stockCode)) { // 查询同一个key
				if (type == this.type) { // 频道一致
					// Example: same code and type 30 s after lastTime gives no fetch; 61 s after,
					// it fetches and moves lastTime to now.
					if (currentTime - lastTime > 60000) {
						fetch = true;
						lastTime = currentTime;
					}
				} else {
					// A new type for the same code fetches at once, whatever the time, and also
					// takes the new market.
					fetch = true;
					this.type = type;
					this.market = market;
					lastTime = currentTime;
				}
			} else {
				fetch = true;
				stockCode = code;
				this.type = type;
				this.market = market;
				lastTime = currentTime;
			}
		}
		return fetch;
	}
	
	public void clearList() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}
	
	/**
	 * 设置当前状态，是否要抓新闻列表
	 */
	public void setStatus(int status) {
		// Only a change into status 1 starts a thread; setting 1 while already 1 keeps the running
		// one.
		if (this.status != 1 && status == 1) {
			this.status = 1;
			startPolling();
		} else {
			this.status = status;
		}
		// The thread is only flagged, so it stops after its current sleep rather than at once.
		if (this.status != 1 && thread != null) {
			thread.running = 0;
		}
	}
	
	public void refresh(String code, short type, String market) {
		if (shouldRefresh(code, type, market)) {
			clearList();
			startPolling();
		}
	}
	
	public void startPolling() {
		if (thread == null) {
			thread = new NewsPollingThread(this);
			thread.start();
		} else {
			// The old thread is flagged, not joined, so it may finish a fetch in progress while
			// the new one starts.
			thread.running = 0;
			thread = new NewsPollingThread(this);
			thread.start();
		}
	}

	/**
	 * Runs on the polling thread and blocks in fetcher.fetch(); it asks for page 1 with 20 items,
	 * and an empty code does nothing.
	 */
	public void fetchNews(String code, short type, String market) {
		if (!StringUtil.isEmpty(code)) {
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("code", code);
				params.put("market", market);
				params.put("pageSize", 20);
				params.put("pageNum", 1);
				// activity must also be a Context; the cast sits inside the try, so a failure
				// there is only printed.
				DataRequest request = new DataRequest((Context) activity, "/news/listStockNews", params);
				final ModelFetcher fetcher = new ModelFetcher(request, StockNewsItem.class);
				final JsonResponse response = fetcher.fetch();
				if (response != null) {
					final ArrayList items = response.getList();
					if (items != null) {
						// The old list is cleared only when a new list arrived; on failure or null
						// response the previous items stay. The adapter reads the list on the UI
						// thread, so it is replaced there, ahead of message 5.
						handler.post(new Runnable() {
							public void run() {
								clearList();
								for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
									StockNewsItem item = (StockNewsItem)iterator.next();
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("time", item.getTime());
									map.put("from", item.getFrom());
									map.put("title", item.getTitle());
									map.put("blogId", item.getBlogId());
									list.add(map);
								}
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public ArrayList getNewsList() {
		return list;
	}
}
