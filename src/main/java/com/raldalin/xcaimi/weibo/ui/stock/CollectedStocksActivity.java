/*
 * Shows a user's collected stocks in a list and then refreshes the rows with real-time quotes.
 * onResume uses the intent's userId to choose the own list or another user's list and calls
 * loadStocks. The request callback StocksLoadTask fills displayList with rows built from the
 * stored stock info, sets queryParams and posts message 20. CollectedStocksHandler answers message
 * 20 by calling startRealTimeRefresh, which requests getRealTimeData, and answers message 1 by
 * rebuilding displayList from quoteItems. The static dynPropertyMode is passed to every row
 * mapping and is cycled by message 2; onPause cancels both requests.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter.MarkupListAdapter;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.net.ReflectTask;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CollectedStocksActivity extends WeiboSuperActivity
{
    /**
     * StockInfo objects from the last non-empty load; null until the first loadStocks call, which
     * replaces null with an empty list.
     */
    ArrayList stocks;
    /**
     * Holds the "codes" and "markets" sent with the quote request; it stays an empty map until
     * StocksLoadTask replaces it with buildQueryParams' result.
     */
    HashMap queryParams = new HashMap();
    ListView listView;
    MarkupListAdapter adapter;
    JsonTask loadTask;
    ReflectTask realTimeRequest;
    /**
     * Backing list of the adapter; it is always cleared and refilled in place, never reassigned,
     * so the adapter keeps seeing the same object.
     */
    ArrayList displayList;
    /**
     * StockBrief list from the latest getRealTimeData call, or null when that call failed or had
     * no response.
     */
    private ArrayList quoteItems;
    private String targetUserId;
    private UserInfo session;
    TextView emptyView;
    /**
     * Set only in setupTitleBar and compared with targetUserId in onResume to choose the list
     * type.
     */
    private String loginUserId;
    MyStockManager stockManager;
    /**
     * Static, so the mode survives new instances of this activity; the handler keeps it at 0 or 1.
     */
    static int dynPropertyMode = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreateActivity(savedInstanceState, (short) 114);   

        stockManager = MyStockManager.getInstance(this);
        
        session = requireUser();
              
        initListViews();
        
        initListeners();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Only an intent with extras replaces the current one, so an intent without extras leaves
        // the previous userId for onResume to read.
        if (intent.getExtras() != null)
        {
            this.setIntent(intent);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        
        // Both requests are cancelled here, and onResume starts a fresh load each time, so leaving
        // and returning reloads the list.
        cancelRequest(loadTask);
        
        cancelRequest(realTimeRequest);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            targetUserId = bundle.getString("userId");
        }
        // Type "2" loads another user's list, "1" the own list, also when no userId was given.
        // loginUserId is assigned only in setupTitleBar; while it is null, any non-null
        // targetUserId counts as another user.
        if (targetUserId != null)
        {
            if (!targetUserId.equals(loginUserId))
            {
                loadStocks("2");
                showTitleMiddleText().setText("TA的自选");
            }
            else
            {
                loadStocks("1");
                showTitleMiddleText().setText("我的自选");
            }
        }
        else
        {
            loadStocks("1");
            showTitleMiddleText().setText("我的自选");
        }
    }

    private void initListViews()
    {     
        displayList = new ArrayList();
        // Each key in the string array fills the view whose id sits at the same index in the int
        // array, so the two arrays must stay the same length and order.
        adapter = new MarkupListAdapter(this, 
                                        displayList, 
                                        R.layout.stock_mystock_list,
                                        new String[] {"stockName", 
                                                      "stockCode", 
                                                      "currPrice", 
                                                      "dynProperty"}, 
                                        new int[] {R.id.stockName, 
                                                   R.id.stockCode, 
                                                   R.id.currPrice, 
                                                   R.id.dynProperty});
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.empty);
        adapter.notifyDataSetChanged();
    }

    private void initListeners()
    {
        listView.setOnItemClickListener(new StockItemClickListener(this));
        listView.setOnItemSelectedListener(new StockItemSelectedListener(this));        
    }

    /**
     * Joins codes and markets in list order with commas; for stocks (c1, m1) and (c2, m2) it
     * returns codes "c1,c2" and markets "m1,m2", and for a null or empty list it returns both as
     * empty strings.
     */
    final HashMap buildQueryParams()
    {
        StringBuffer codes = new StringBuffer();
        StringBuffer markets = new StringBuffer();
        if (stocks != null && stocks.size() > 0)
        {
            int count = stocks.size();
            for (int i = 0; i < count; i++)
            {
                StockInfo stockInfoObject = (StockInfo)stocks.get(i);
                if (i == 0)
                {
                    codes.append(stockInfoObject.getCode());
                    markets.append(stockInfoObject.getMarket());
                }
                else
                {
                    codes.append(",").append(stockInfoObject.getCode());
                    markets.append(",").append(stockInfoObject.getMarket());
                }
            }
        }
        String strCodes = codes.toString();
        String strMarkets = markets.toString();
        // This local map shadows the field; the caller assigns the result to the field.
        HashMap queryParams = new HashMap();
        queryParams.put("codes", strCodes);
        queryParams.put("markets", strMarkets);
        return queryParams;
    }

    final void startRealTimeRefresh()
    {
        // The list view's id serves as the request id, so every refresh uses the same id.
        int requestId = listView.getId();
        // The string "getRealTimeData" matches the method below, so renaming either one requires
        // renaming the other.
        realTimeRequest = startRequest(requestId, this, this, "getRealTimeData", null, null, 1, (short) 4, 15000);
    }

    private void loadStocks(String stockType)
    {
        // Old rows are cleared and the adapter is told at once, so the previous user's stocks
        // disappear while the new request runs.
        if (stocks == null)
            stocks = new ArrayList();
        displayList.clear();
        adapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", targetUserId);
        params.put("type", stockType);
        params.put("accessToken", session.getAccessToken());
        Runnable callback = new StocksLoadTask(this);
        showLoading();
        // The request id comes from the parameter values, so the same user, type and token always
        // give the same id.
        int requestId = params.hashCode();
        loadTask = startCallbackRequest(requestId, this, new DataRequest(this, "/weibo/myStock", params), StockInfo.class, callback, (short) 1, 0);
    }

    void updateDynProperty()
    {
        stockManager.chgDynProperty(displayList, dynPropertyMode);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onActivityReady()
    {
        showTitleLeftButton().setOnClickListener(new BackClickListener(this));            
        showTitleRightButton().setOnClickListener(new HomeClickListener(this));
    }

    @Override
    public void setupTitleBar()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                targetUserId = bundle.getString("userId");
            }
        }
        
        showTitleLeftButton().setText("返回");
        // This local session shadows the field that onCreate set.
        UserInfo session = requireUser();
        if (session != null)
        {
            loginUserId = session.getUserId();
            // When the login user id is null or differs from targetUserId, the title reads
            // "TA的自选".
            if (loginUserId != null && loginUserId.equals(targetUserId))
            {
                showTitleMiddleText().setText("我的自选");
            }
            else
            {
                showTitleMiddleText().setText("TA的自选");
            }
        }
        else
        {
            showTitleMiddleText().setText("TA的自选");
        }
        showTitleRightButton().setText("我的首页");
    }

    /**
     * Maps each quote through mapRealTimeProperties in order; when quoteItems is null, the rows
     * already in displayList are kept, and the same list object is returned in both cases.
     */
    public List buildDisplayList(int dynPropertyMode)
    {
        List mappedQuoteList = new ArrayList();
        if (quoteItems != null)
        {
            for (Iterator quoteIter = quoteItems.iterator(); quoteIter.hasNext();)
            {
                StockBrief quoteObject = (StockBrief)quoteIter.next();
                mappedQuoteList.add(stockManager.mapRealTimeProperties(quoteObject, dynPropertyMode));
            }
            displayList.clear();
            displayList.addAll(mappedQuoteList);
        }
        return displayList;
    }
    
    /**
     * Reads queryParams as set by StocksLoadTask. On ApiException or a null response, quoteItems
     * is left null. The result is carried in quoteItems; the return value is always
     * null.
     */
    public ArrayList getRealTimeData()
    {
        DataRequest dataRequest = new DataRequest(this, "/quote/listSimpleRealTimeData", queryParams);
        ModelFetcher jsonFetcher = new ModelFetcher(dataRequest, StockBrief.class);
        // Resetting to null first means a failed fetch leaves null rather than old quotes, and
        // buildDisplayList then keeps the current rows.
        quoteItems = null;
        try
        {
            JsonResponse jsonResponse = jsonFetcher.fetch();
            if (jsonResponse != null)
                quoteItems = jsonResponse.getList();
        }
        catch (ApiException exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public View createContentView()
    {
        View contentView = inflateLayout(R.layout.t_collected_stocks);
        setContentView(contentView);
        return contentView;
    }

    @Override
    public void onInitViews()
    {

    }

    @Override
    public Handler createHandler()
    {
        // A new handler is created on each call; StocksLoadTask also calls this method to post
        // message 20.
        return new CollectedStocksHandler(this);
    }
}
