package com.raldalin.xcaimi.stock.mystock;

import android.content.Context;
import android.os.Handler;

import com.raldalin.xcaimi.common.activitymgr.base.HandlerProvider;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.stock.data.quote.MarketBreadth;
import com.raldalin.xcaimi.stock.data.quote.OrderBookQuote;
import com.raldalin.xcaimi.stock.data.quote.QuoteBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 报价数据管理类: polls /quote/getRealTimeData for the selected stock of the watch list, like
 * TurnoverLoader and NewsLoader. Type 2 is read as OrderBookQuote and type 0 as MarketBreadth;
 * other types get no quote. After each load the handler gets message 20, which shows the quote.
 */
public class StockQuoteManager {
	/** 刷新间隔(20s) */
	private static final int INTERVAL = 20 * 1000;
	private QuoteThread quoteThread;
	public HandlerProvider activity;
	public Handler handler;
	public String code;
	public short stockType;
	public String market;
	public long lastFetchTime;
	public int state = 0;
	private QuoteBase currentQuote;

	public StockQuoteManager(HandlerProvider activity) {
		this.activity = activity;
		this.handler = activity.createHandler();
	}

	/**
	 * A new code, type or market, or more than 60 s since the last start, clears the quote and
	 * restarts polling.
	 */
	public void refresh(String code, short stockType, String market) {
		long currentTime = new Date().getTime();
		if (!code.equals(this.code) || stockType != this.stockType || !market.equals(this.market)
				|| currentTime - lastFetchTime > 1000 * 60) {
			this.code = code;
			this.stockType = stockType;
			this.market = market;
			this.lastFetchTime = currentTime;
			currentQuote = null;
			startPolling();
		}
	}

	/**
	 * As TurnoverLoader.setState: moving into 1 starts a new thread, any other value stops it.
	 */
	public void setState(int state) {
		if (this.state != 1 && state == 1) {
			this.state = 1;
			startPolling();
		} else {
			this.state = state;
		}
		if (this.state != 1 && quoteThread != null) {
			quoteThread.running = 0;
		}
	}

	public QuoteBase getCurrentQuote() {
		return currentQuote;
	}

	private void startPolling() {
		if (quoteThread != null) {
			quoteThread.running = 0;
		}
		quoteThread = new QuoteThread();
		quoteThread.start();
	}

	/**
	 * Blocks on the network. Null for a failed or empty load, which keeps the previous quote.
	 */
	private QuoteBase fetchQuote() {
		Class quoteClass = stockType == 2 ? OrderBookQuote.class : (stockType == 0 ? MarketBreadth.class : null);
		if (quoteClass == null || code == null) {
			return null;
		}
		try {
			HashMap params = new HashMap();
			params.put("code", code);
			params.put("market", market);
			DataRequest request = new DataRequest((Context) activity, "/quote/getRealTimeData", params);
			JsonResponse response = new ModelFetcher(request, quoteClass).fetch();
			if (response != null) {
				ArrayList list = response.getList();
				if (list != null && list.size() > 0) {
					return (QuoteBase) list.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private class QuoteThread extends Thread {
		volatile int running = 1;

		@Override
		public void run() {
			while (running == 1) {
				QuoteBase quote = fetchQuote();
				// a thread stopped while loading leaves the quote to the one that replaced it
				if (running == 1 && quote != null) {
					currentQuote = quote;
					handler.sendEmptyMessage(20);
				}
				try {
					sleep(INTERVAL);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
}
