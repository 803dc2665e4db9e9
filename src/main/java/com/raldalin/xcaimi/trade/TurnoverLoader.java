/*
 * Tracks the selected stock code and market, runs a PollingThread that fetches the latest turnover
 * list for it, and keeps the rows in items as maps. The polling thread reads the public fields
 * directly, while rows are replaced on the handler's thread ahead of that thread's message 406.
 * Polling starts from refreshIfChanged or setState(1) and stops when the state leaves 1.
 */
package com.raldalin.xcaimi.trade;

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

public class TurnoverLoader {
	private PollingThread pollingThread;
	public HandlerProvider activity;
	public long lastFetchTime;
	public String code;
	public short marketType;
	public String market;
	public ArrayList items;
	public int state = 0;
	public Handler handler;

	public TurnoverLoader(HandlerProvider activity) {
		this.activity = activity;
		this.handler = activity.createHandler();
		this.items = new ArrayList();
	}

	/**
	 * True only when a fetch is due: a new code, a new market type, or the same pair more than 60
	 * s after lastFetchTime (market alone is not compared). Example: the same pair 30000 ms after
	 * the last fetch gives false; 61000 ms after gives true and restarts the clock. An empty code
	 * resets the selection and gives false.
	 */
	private boolean isChanged(String code, short marketType, String market) {
		boolean retVal = false;
		long currentTime = new Date().getTime();
		if (StringUtil.isEmpty(code)) {
			this.code = "";
			this.marketType = -1;
			this.market = "";
		} else if (code.equals(this.code)) {
			if (marketType == this.marketType) {
				if (currentTime - this.lastFetchTime > 1000 * 60) {
					this.lastFetchTime = currentTime;
					retVal = true;
				}
			} else {
				this.lastFetchTime = currentTime;
				this.marketType = marketType;
				this.market = market;
				retVal = true;
			}
		} else {
			this.lastFetchTime = currentTime;
			this.code = code;
			this.marketType = marketType;
			this.market = market;
			retVal = true;
		}
		return retVal;
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	/**
	 * Only a transition into 1 starts polling, so setState(1) while already 1 keeps the running
	 * thread; any other value stops it.
	 */
	public void setState(int state) {
		if (this.state != 1 && state == 1) {
			this.state = 1;
			startPolling();
		} else {
			this.state = state;
		}
		if (this.state != 1) {
			if (pollingThread != null) {
				pollingThread.running = 0;
			}
		}
	}

	public void refreshIfChanged(String code, short marketType, String market) {
		if (this.isChanged(code, marketType, market)) {
			clearItems();
			startPolling();
		}
	}

	/**
	 * The old thread is only flagged to stop; it finishes its current step and exits after its
	 * sleep, while the new thread fetches at once.
	 */
	public void startPolling() {
		if (pollingThread == null) {
			pollingThread = new PollingThread(this);
			pollingThread.start();
		} else {
			pollingThread.running = 0;
			pollingThread = new PollingThread(this);
			pollingThread.start();
		}
	}

	public void fetchTurnover(String code, short marketType, String market) {
		// activity must also be a Context; otherwise the cast fails and the catch below only
		// prints the exception.
		if (!StringUtil.isEmpty(code)) {
			try {
				HashMap requestParams = new HashMap();
				requestParams.put("code", code);
				requestParams.put("market", market);
				DataRequest dataRequest = new DataRequest((Context) activity,
						"/vtrade/listLatestTurnover", requestParams);
				ModelFetcher modelFetcher = new ModelFetcher(dataRequest,
						TurnoverItem.class);
				JsonResponse jsonResponse = modelFetcher.fetch();
				if (jsonResponse != null) {
					final ArrayList turnoverList = jsonResponse.getList();
					if (turnoverList != null) {
						// The adapter reads items on the UI thread, so the rows are replaced there,
						// ahead of the 406 message that notifies it.
						handler.post(new Runnable() {
							public void run() {
								clearItems();
								for (Object itemObj : turnoverList) {
									TurnoverItem item = (TurnoverItem) itemObj;
									HashMap currentItem = new HashMap();
									currentItem.put("time", item.getTime());
									currentItem.put("serviceType",
											item.getServiceType());
									currentItem.put("userName", item.getUserName());
									currentItem
											.put("description", item.getDescription());
									currentItem.put("price", item.getPrice());
									currentItem.put("date", item.getDate());
									items.add(currentItem);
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

	public ArrayList getItems() {
		return items;
	}
}
