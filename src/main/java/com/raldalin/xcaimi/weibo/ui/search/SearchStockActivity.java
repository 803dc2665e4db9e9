/*
 * Searches stocks by keyword and lets the user add results to their watch list. onResume reads
 * "key" and "domain" from the intent and requests the current page through searchStocks.
 * renderResults, openStockInfo, addStockFromMessage and onAddStockResult are package-visible and
 * are not called in this file, so control reaches them through the handler and listener objects
 * that receive this activity. Adding runs addMyStock by name through a ReflectTask.
 * pendingStockKeys and pendingRequests, keyed by market type plus code, block a second add of the
 * same stock until onAddStockResult clears that key, and onPause forgets the keys and cancels each
 * task still held.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter.AddStockAdapter;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.model.RecordBean;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.net.ReflectTask;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.stock.ui.MyStockActivity;
import com.raldalin.xcaimi.stock.ui.StockInfoActivity;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchStockActivity extends SuperActivity {
	private TextView emptyView;
	private String keyword;
	public MyStockManager myStockManager;
	 /**
	  * Row maps with keys stockName, stockCode, stockType, marketType and isMyStock (1 or 0); the
	  * adapter holds this same list, so it is cleared and refilled in place, never replaced.
	  */
	 ArrayList stockList;
	 AddStockAdapter adapter;
	 /**
	  * One-based page sent by searchStocks; renderResults steps it back by one when a later page
	  * comes back empty, undoing an earlier advance.
	  */
	 int pageNum=1;
	 private int pageSize=20;
	 /**
	  * 1 selects the first row and -1 the last row after the next non-empty render; renderResults
	  * resets it to 0 on every call.
	  */
	 int pendingScroll=0;
	 public boolean searching=false;
	 int domain;
	 private UserInfo currentUser;
	 /**
	  * Market type plus code of each add in flight, e.g. market "ab" and code "123456" give
	  * "ab123456"; pendingRequests maps the same key to its task.
	  */
	 private ArrayList pendingStockKeys;
	 private HashMap pendingRequests;
	 private ListView listView;
	 JsonTask searchRequest;
	 
	 public void setPageNum(int num) {
			pageNum=num;
		}
		
	 @Override
	protected void onCreate(Bundle savedInstanceState) {		
		myStockManager = MyStockManager.getInstance(this);
		stockList=new ArrayList<HashMap<String, Object>>();
		pendingStockKeys=new ArrayList<String>();
		pendingRequests = new HashMap();
        super.onCreateActivity(savedInstanceState,(short) 111);			
		currentUser=getCurrentUser();
		createProgressDialog();
		emptyView=(TextView)findViewById(R.id.search_stock_empty);
		// The two arrays pair by index: the stockName entry fills R.id.stockName and stockCode
		// fills R.id.stockCode.
		adapter = new AddStockAdapter(
				this, 
				stockList, 
				R.layout.stock_search_stock_list, 
				new String[]{"stockName","stockCode"}, 
				new int[]{R.id.stockName,R.id.stockCode});
		listView = (ListView)findViewById(R.id.search_stock_list);
		listView.setAdapter(adapter);
		bindListeners();
	}

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Refreshed so that a later add uses the access token of whoever is signed in when the new
        // intent arrives.
        currentUser=getCurrentUser();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the keys lets the same stocks be added again after returning; each task still
		// held is cancelled.
		pendingStockKeys.clear();
		for(Iterator it=pendingRequests.entrySet().iterator();it.hasNext();){
		 	ReflectTask reflectTask=(ReflectTask)((Map.Entry)it.next()).getValue();
		 	if(reflectTask!=null){
		 		cancelRequest(reflectTask);
		 	}
		 }
			
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume with the latest intent's extras; pageNum is not reset here, so
		// coming back reloads the same page.
		final Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			keyword = bundle.getString("key");
			domain = bundle.getShort("domain");
		}
		showLoading();
		searching=true;
		searchStocks();
	}
	
	@Override
	public View createContentView() {
		View view=inflateLayout(R.layout.search_stock_layout);
		setContentView(view);
		return view;
	}

	@Override
	public void setupTitleBar() {
		titleLeftButton.setBackgroundResource(R.drawable.button_back);
        titleLeftButton.setText("返回");
        titleMiddleText.setText("搜股票");
        titleRightButton.setVisibility(View.GONE);
	}

	@Override
	public Handler createHandler() {
		return new StockHandler(this);
	}
	
	@Override
	public void onActivityReady() {
		titleLeftButton.setOnClickListener(new StockSearchNavListener(this));
	}
	/**
	 * The list is replaced only when the response holds at least one item. On page 1 an empty or
	 * missing response hides the list behind emptyView; on a later page the old rows stay and a
	 * last-page toast shows, e.g. an empty page 3 moves pageNum from 3 to 2, while a missing
	 * response leaves pageNum unchanged.
	 */
	final void renderResults(){
		if(searchRequest!=null){
			JsonResponse response = searchRequest.getModel();
			if(response!=null){
				ArrayList list = response.getList();
				if(list!=null && list.size()>0){
					stockList.clear();
					for(Iterator it=list.iterator();it.hasNext();){
						StockInfo stock=(StockInfo)it.next();
						String stockCode = stock.getCode();
						String stockName = stock.getName();
						String marketType = stock.getMarket();
						short stockType = stock.getStockType();
						
						// Codes longer than six characters lose their first two, e.g. "ab123456"
						// becomes "123456"; this trimmed code is what the watch-list lookup and
						// the row use.
						if(stockCode.length()>6){
							stockCode=stockCode.substring(2);
						}
						boolean isMyStock=false;
						// A record found for this code and type marks the row with isMyStock 1.
						RecordBean myStock=myStockManager.getMyStock(stockCode, stockType);
						if(myStock!=null){
							isMyStock=true;
						}
						HashMap<String,Object>map=new HashMap<String,Object>();
						map.put("stockName", stockName);
						map.put("stockCode", stockCode);
						map.put("stockType", stockType);
						map.put("marketType", marketType);
						map.put("isMyStock", isMyStock?1:0);
						stockList.add(map);
					}
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					if(pendingScroll==1){
						listView.setSelection(0);
					}else if(pendingScroll==-1){
						listView.setSelection(adapter.getCount()-1);
					}
				}else{
					if(pageNum==1){
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						pageNum--;
						Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				if(pageNum==1){
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}else{
					Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
				}	
			}	
		}
		// Reset even when nothing rendered, so one scroll request applies to at most one render.
		pendingScroll=0;
	}
	
	/**
	 * Posts key, pageNum and pageSize (20) to /quote/searchStock with StockInfo as the result
	 * type; the JsonTask is kept in searchRequest so renderResults can read its model.
	 */
	final void searchStocks(){
		HashMap map=new HashMap();
		map.put("key", keyword);		
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		DataRequest src = new DataRequest(this, "/quote/searchStock", map);
		searchRequest = startObjectRequest(0,this, src,StockInfo.class,2,(short) 1,0);
	}
	
	/**
	 * Unpacks the four add arguments from the message data; missing keys arrive as null or 0 and
	 * are passed on to addStock unchanged.
	 */
	void addStockFromMessage(Message msg){
		Bundle bundle=msg.getData();
		if(bundle!=null){
			String stockCode=bundle.getString("stockCode");
			String marketType=bundle.getString("marketType");
			short stockType=bundle.getShort("stockType");
			int position=bundle.getInt("position");
			addStock(stockCode, marketType, stockType, position);
		}
	}
	/*点击跳转到股票详情*/
	 void openStockInfo(HashMap stock){
		 // Each missing field falls back to "" or 0, and stockType is parsed from its string form,
		 // so any boxed number stored there works.
		 if(stock!=null){
				Intent intent=new Intent(this,StockInfoActivity.class);		
				Bundle bundle = new Bundle();
				bundle.putString("stockCode", stock.get("stockCode")==null?"":(String)stock.get("stockCode"));
				bundle.putShort("stockType", stock.get("stockType")==null?(short)0:Short.parseShort(stock.get("stockType").toString()));
				bundle.putString("marketType", stock.get("marketType")==null?"":(String)stock.get("marketType"));
				bundle.putString("stockName", stock.get("stockName")==null?"":(String)stock.get("stockName"));
				bundle.putShort("domain",(short) 111);
				intent.putExtras(bundle);
				startActivity(intent);
		 }		 
	 }
	 /*给listview添加事件监听器*/
	private void bindListeners(){
		listView.setOnItemClickListener(new StockItemClickListener(this));
		listView.setOnScrollListener(new StockScrollListener(this));
	}
	/**
	 * Every value must be a String: res, then arg0 to arg3 holding code, market type, stock type
	 * and position in addMyStock's argument order; non-numeric arg2 or arg3 throws
	 * NumberFormatException. new Boolean(res) is true only for "true", ignoring case.
	 */
	void onAddStockResult(Message msg){
		Bundle bundle=msg.getData();
		String res=bundle.getString("res");
		String stockCode=bundle.getString("arg0");
		String marketType=bundle.getString("arg1");
		short stockType=Short.parseShort(bundle.getString("arg2"));
		int position=Integer.parseInt(bundle.getString("arg3"));
		if(new Boolean(res)){
			/*添加自选股成功*/
			myStockManager.setCurrPosition(0);
			MyStockActivity.myStockAdapter.selectedPosition=0;
			MyStockActivity.myStockAdapter.notifyDataSetChanged();
			// position is from before the add and the list may have been reloaded since, so the
			// row at that index is marked only when its market type plus code still matches.
			if(stockList.size()>position){
				HashMap stock = (HashMap)stockList.get(position); /*当前对象可能已经改变，position是操作前的位置*/
				String code = stock==null ? "" : (String)stock.get("stockCode");
				String market = stock==null ? "" : (String)stock.get("marketType");
				/*检查listview上当前位置的stock与arg中的是否一致，并修改listview中对应的item*/
				if((marketType+stockCode).equalsIgnoreCase(market+code)){
					stock.put("isMyStock", 1);
					adapter.notifyDataSetChanged();
				}
			}
			Toast.makeText(this, "添加自选股["+stockCode+"]成功", Toast.LENGTH_SHORT).show();
			String userId = myStockManager.getDefUserId();
			String accessToken = "";
			if(currentUser!=null){
				accessToken=currentUser.getAccessToken();
			}
			// The stock is also sent through addMyStock2Raldalin only when both the default user
			// id and the access token are non-empty.
			if(!StringUtil.isEmpty(userId)&&!StringUtil.isEmpty(accessToken)){
				HashMap map = new HashMap();
				map.put("accessToken", accessToken);
				map.put("stockCode", stockCode);
				map.put("stockType", stockType);
				map.put("marketType", marketType);
				myStockManager.addMyStock2Raldalin(map);
			}						
		}else{
			Toast.makeText(this, "添加自选股["+stockCode+"]失败", Toast.LENGTH_SHORT).show();
		}
		// The key is dropped on success and on failure alike, so the same stock can be tried
		// again.
		if(pendingStockKeys.contains(marketType+stockCode)){
			pendingStockKeys.remove(marketType+stockCode);
		}
		if(pendingRequests.containsKey(marketType+stockCode)){
			pendingRequests.remove(marketType+stockCode);
		}					
	}
	/*添加股票到自选股*/
	public void addStock(String stockCode,String marketType,short stockType,int position){
		if(!pendingStockKeys.contains(marketType+stockCode)){
			ReflectTask task = startRequest(0,this,this, 
					"addMyStock",
				new Class[]{String.class,String.class,Short.class,Integer.class},
				new Object[]{stockCode,marketType,stockType,position},
				1,(short)1,0);
			pendingStockKeys.add(marketType+stockCode);
			pendingRequests.put(marketType+stockCode, task);
		}else{
			Toast.makeText(this, "请不要重复添加", Toast.LENGTH_SHORT).show();
		}	
	}
	/*真正的实现添加*/
	public Boolean addMyStock(String stockCode,String marketType,Short stockType,Integer position){
		boolean isMyStock=false;
		RecordBean stock1 = myStockManager.getMyStock(stockCode, stockType);
		if(stock1!=null){
			isMyStock=true;
		}else{
			HashMap map = new HashMap();
			map.put("codes", stockCode);
			map.put("markets", marketType);
			DataRequest src = new DataRequest(this, "/quote/listSimpleRealTimeData", map);
			ModelFetcher modelFetcher = new ModelFetcher(src, StockBrief.class);
			JsonResponse json = null;
			try {
				json = modelFetcher.fetch();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			if(json!=null){
				ArrayList list = json.getList();
				if(list!=null && list.size()>0){
					StockBrief stock=(StockBrief)list.get(0);
					String accessToken = "";
					if(currentUser!=null){
						accessToken=currentUser.getAccessToken();
					}
					isMyStock=myStockManager.addMyStock(stock,accessToken);
				}
			}						
		}	
		return isMyStock;
	}
}
