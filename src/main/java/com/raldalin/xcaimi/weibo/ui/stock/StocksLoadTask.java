/*
 * Runs when the stock-list request finishes. For a non-empty result, it stores the list on the
 * activity, sets queryParams, adds one row per stock from a StockBrief holding only code, type,
 * name and market, and posts message 20 to request live quotes. The progress indicator is hidden
 * on every path.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;

import java.util.ArrayList;
import java.util.Map;

class StocksLoadTask implements Runnable
{
    final CollectedStocksActivity activity;

    StocksLoadTask(CollectedStocksActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if(activity.loadTask != null)
        {
            ArrayList userStocks = activity.getListFromResponse(activity.loadTask.getModel());
            if (userStocks != null)
            {
                int stockCount = userStocks.size();
                // With zero stocks or no response, the activity's stocks and queryParams stay as
                // they were, no quote request starts, and displayList stays empty because
                // loadStocks cleared it.
                if (stockCount > 0)
                {
                    activity.stocks = userStocks;
                    activity.queryParams = activity.buildQueryParams();
                    for (int i = 0; i < stockCount; i++)
                    {
                        StockInfo stockInfo = (StockInfo)userStocks.get(i);
                        StockBrief realTimeObject = new StockBrief();
                        realTimeObject.setStockCode(stockInfo.getCode());
                        realTimeObject.setStockType(stockInfo.getStockType());
                        realTimeObject.setStockName(stockInfo.getName());
                        realTimeObject.setMarket(stockInfo.getMarket());
                        Map stockMap = activity.stockManager.mapRealTimeProperties(realTimeObject, CollectedStocksActivity.dynPropertyMode);
                        activity.displayList.add(stockMap);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // 20 starts the real-time quote request
                    activity.createHandler().sendEmptyMessage(20);
                }
            }
        }
        activity.hideProgress();
    }
}
