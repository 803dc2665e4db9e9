/*
 * Fetches quote data synchronously. Each method builds a parameter map, sends a DataRequest to a
 * quote endpoint through ModelFetcher, and returns the parsed model or null. ApiException is
 * caught and printed, so callers see a failure only as a null result.
 */
package com.raldalin.xcaimi.stock.mystock;

import android.content.Context;

import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.stock.data.chart.StockTrend;
import com.raldalin.xcaimi.stock.kline.KLineSet;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;

import java.util.HashMap;
import java.util.List;

public class StockDataFetcher {

	private Context context;

	public StockDataFetcher(Context context) {
		this.context = context;
	}

	/**
	 * Returns the KLineSet only when the response error number is 0. Any other number, or an
	 * ApiException, gives null.
	 */
	public KLineSet getKLineData(String code, String market, int type, int dataSize, String interval) {
		KLineSet data = null;

		HashMap params = new HashMap();
		params.put("code", code);
		params.put("market", market);
		params.put("count", type);
		params.put("period", interval);

		try {
			DataRequest dataRequest = new DataRequest(this.context, "/quote/klineCount", params);
			ModelFetcher fetcher = new ModelFetcher(dataRequest, KLineSet.class);
			JsonResponse jsonResp = fetcher.fetch();
			if (jsonResp.getErrorNo() == 0) {
				data = (KLineSet) jsonResp.getData();
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns the trend only when the error number is 0. Any other number, or an ApiException,
	 * gives null.
	 */
	public StockTrend getTrendData(String code, String market) {
		StockTrend data = null;
		HashMap params = new HashMap();
		params.put("code", code);
		params.put("market", market);

		try {
			DataRequest dataRequest = new DataRequest(this.context, "/quote/trend", params);
			ModelFetcher fetcher = new ModelFetcher(dataRequest, StockTrend.class);
			JsonResponse jsonResp = fetcher.fetch();
			if (jsonResp.getErrorNo() == 0) {
				data = (StockTrend) jsonResp.getData();
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Calls the list endpoint with a single code and market and returns the first entry. It
	 * returns null when the response or its list is null or empty.
	 */
	public StockBrief getRealTimeQuote(String code, String market) {
		StockBrief data = null;
		HashMap params = new HashMap();
		params.put("codes", code);
		params.put("markets", market);

		DataRequest dataRequest = new DataRequest(this.context, "/quote/listSimpleRealTimeData", params);
		ModelFetcher fetcher = new ModelFetcher(dataRequest, StockBrief.class);
		try {
			JsonResponse jsonResp = fetcher.fetch();
			if (jsonResp != null) {
				List list = jsonResp.getList();
				if (list != null && list.size() > 0) {
					data = (StockBrief) list.get(0);
				}
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return data;
	}
}
