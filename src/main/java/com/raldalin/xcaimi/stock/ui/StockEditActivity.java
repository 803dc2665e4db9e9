/*
 * Lets the user reorder and delete saved stocks, then writes the new order back. onResume copies
 * the stock manager's code, entity and item lists into three local lists kept index-aligned, and
 * onPause empties them. The drag callbacks and the removal message each edit all three lists at
 * the same index. finish calls saveStocks, which stores each stock with its order value and then
 * replaces the manager's lists with the local ones.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.stock.StockEditListView;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.adapter.StockEditAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StockEditActivity extends SuperActivity {	
	/**
	 * Each entry is split on Constants.fieldSeparator into code, type and market. Entries with
	 * fewer than three parts are not written back by saveStocks.
	 */
	public List stockCodes = new CopyOnWriteArrayList();
	/**
	 * entities (StockBrief) and items (HashMap rows for the adapter) share indexes with
	 * stockCodes. Every add or remove in this class is applied to all three lists at the same
	 * position.
	 */
	public ArrayList entities = new ArrayList();
	public List items = new ArrayList();
	public StockEditAdapter adapter;
	StockEditListView listView;
	public MyStockManager stockManager;
	private UserInfo user ;
	/**
	 * Read from the "domain" extra. A value of 111 makes saveStocks open MyStockActivity
	 * afterwards.
	 */
	private short domain;
	
	/**
	 * Handles a delete message whose bundle carries stockCode, stockType as a numeric string,
	 * marketType and the list position. The manager deletes the stock with the user's access
	 * token, or with an empty string when there is no user. The row at that position is then
	 * dropped from all three local lists and the selection is cleared. A non-numeric stockType
	 * throws NumberFormatException before any list changes.
	 */
	void removeStock(Message msg) {
		Bundle data = msg.getData();
		if (data != null) {
			String stockCode = data.getString("stockCode");
			String stockType = data.getString("stockType");
			String marketType=data.getString("marketType");
			int position =data.getInt("position");
			String extra = "";
			if(this.user!=null){
				extra = this.user.getAccessToken();
			}
			stockManager.delMyStock(stockCode, Short.parseShort(stockType),marketType,extra);
			this.stockCodes.remove(position);
			this.entities.remove(position);
			this.items.remove(position);
			// -1 means no row is highlighted.
			adapter.setSelectedPosition(-1);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The adapter binds each item map's stockName and stockCode to the row views. The list view is
	 * built at runtime, added into vg_stock_edit, and given touch and item-click listeners that
	 * hold this activity.
	 */
	private StockEditListView createListView() {
		adapter = new StockEditAdapter(this, items,
				R.layout.stock_edit_list, new String[] { "stockName",
						"stockCode" },
				new int[] { R.id.stockName, R.id.stockCode });
		listView = new StockEditListView(this);
		LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		listView.setLayoutParams(mParam);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new StockEditTouchListener(this));
		listView.setOnItemClickListener(new StockEditItemClickListener(this));
		ViewGroup root = (ViewGroup) findViewById(R.id.vg_stock_edit);
		root.addView(listView);
		return listView;
	}
	
	/**
	 * Saves the edited order. Each stock is re-added with its order value counted from the bottom,
	 * as the list is read back by that value descending. The manager's three lists are then
	 * replaced by the local copies, and the local ones emptied.
	 * With an empty list nothing is written.
	 */
	public void saveStocks() {
		if(this.stockCodes != null && this.stockCodes.size()>0){
			for(int i=0;i<this.stockCodes.size();i++){
				String code = (String)this.stockCodes.get(i);
				StockBrief stock = (StockBrief)this.entities.get(i);
				String[] parts = code.split(Constants.fieldSeparator);
				if(parts.length >= 3){
					String stockCode = parts[0];
					short stockType = Short.parseShort(parts[1]);
					String marketType = parts[2];
					float stockNewPrice = stock.getNewPrice();
					// Example: with three stocks, positions 0, 1 and 2 get order values 2, 1 and
					// 0, so the top row carries the highest value.
					stockManager.addMyStock(stockCode, stockType, "", (short)(this.stockCodes.size() - 1 - i), marketType, stockNewPrice,DateUtil.toSeconds(new Date()));
				}
			}
			
			stockManager.getStockCodeList().clear();
			stockManager.getStockCodeList().addAll(this.stockCodes);
			
			stockManager.getEntityList().clear();
			stockManager.getEntityList().addAll(this.entities);
			
			stockManager.getItemList().clear();
			stockManager.getItemList().addAll(this.items);
			
			this.stockCodes.clear();
			this.entities.clear();
			this.items.clear();
		}
		// This check runs even when the list was empty and nothing was saved.
		if(domain==111){
			Intent intent = new Intent(this, MyStockActivity.class);
			startActivityFlagged(intent);
		}
	}

	
	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.stock_edit_layout);
		setContentView(view);
		return view;
	}

	
	@Override
	public Handler createHandler() {
		return new StockEditHandler(this);
	}

	@Override
	public void onActivityReady() {
		titleLeftButton.setOnClickListener(new StockEditCloseListener(this));
		titleRightButton.setOnClickListener(new StockEditSearchListener(this));
	}
	
	@Override
	public void setupTitleBar(){
		titleLeftButton.setText(R.string.StockEditActivity_save);
		titleMiddleText.setText(R.string.StockEditActivity_edit);
		titleRightButton.setText(R.string.StockEditActivity_add);
	}
	
	/**
	 * Despite its name, this runs when a drag ends at screen y. It picks the drop row from y,
	 * clamps y above the first visible row to 0 and y below the last visible row to the final
	 * index. If the drop row differs from touchPosition, the row moves there in all three lists.
	 * Example: in [a,b,c,d,e], dragging index 1 to 3 removes b, giving [a,c,d,e], then inserts it,
	 * giving [a,c,d,b,e].
	 */
	public void onDragStart(int y) {
		int position = listView.pointToPosition(0, y);
		if (position != AdapterView.INVALID_POSITION) {
			listView.dragPosition = position;
		}
		// getChildAt indexes visible children, so these checks compare y with the first and last
		// rows on screen.
		if (y < listView.getChildAt(0).getTop()) {
			// 超出上边界
			listView.dragPosition = 0;
		} else if (y > listView.getChildAt(
				listView.getChildCount() - 1).getBottom()) {
			// 超出下边界
			listView.dragPosition = listView.getAdapter()
					.getCount() - 1;
		}
		if (listView.dragPosition >= 0 && listView.dragPosition < listView.getAdapter().getCount()) {
			if (listView.dragPosition != listView.touchPosition) {
				HashMap movedItem = (HashMap)items.get(listView.touchPosition);
				String movedStockCode = (String)this.stockCodes.get(listView.touchPosition);
				StockBrief movedStock = (StockBrief) this.entities.get(listView.touchPosition);
				items.remove(listView.touchPosition);
				this.stockCodes.remove(listView.touchPosition);
				this.entities.remove(listView.touchPosition);
				items.add(listView.dragPosition, movedItem);
				this.stockCodes.add(listView.dragPosition, movedStockCode);
				this.entities.add(listView.dragPosition, movedStock);
			}
		}
		adapter.setEditMode(false);
		adapter.setSelectedPosition(-1);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Runs as the finger moves. It switches the adapter into edit mode once, moves the floating
	 * drag image to follow y, and highlights the row under the finger. Over a row, the image's y
	 * is y minus the touch offset within the item plus dragOffsetY. Off the rows, the image pins
	 * below the last visible row when moving down from touchDownY, or one row height above
	 * dragOffsetY when moving up.
	 */
	public void onDragMove(int y) {
		if (!adapter.isEditMode()) {
			adapter.setEditMode(true);
			adapter.notifyDataSetChanged();
		}
		int position = listView.pointToPosition(0, y);
		if (listView.dragImageView != null) {
			listView.layoutParams.alpha = 0.8f;
			if (position != AdapterView.INVALID_POSITION) {
				listView.layoutParams.y = y - listView.itemOffsetY + listView.dragOffsetY;
			} else {
				if (y > listView.touchDownY) {
					int bottom = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()).getBottom();
					listView.layoutParams.y = bottom + listView.dragOffsetY;
				} else {
					listView.layoutParams.y = listView.dragOffsetY - listView.getChildAt(0).getHeight();
				}
			}
			listView.windowManager.updateViewLayout(listView.dragImageView, listView.layoutParams);
		}
		if (position != AdapterView.INVALID_POSITION) {
			listView.dragPosition = position;
			adapter.setSelectedPosition(listView.dragPosition);
			adapter.notifyDataSetChanged();
		}
		// Near the edges the list scrolls 8 px per call. Above upScrollBound, the dragged row is
		// placed 8 px lower, so the earlier rows come into view. Below downScrollBound, it moves 8
		// px the other way.
		int scrollY = 0;
		if (y < listView.upScrollBound) { // 超出上边界
			scrollY = 8;
		} else if (y > listView.downScrollBound) {// 超出下边界
			scrollY = -8;
		}
		if (scrollY != 0) {
			listView.setSelectionFromTop(listView.dragPosition,listView.getChildAt(listView.dragPosition
							- listView.getFirstVisiblePosition()).getTop()
							+ scrollY);
		}
	}
	
	@Override
	public void finish(){
		// super.finish runs first, then saveStocks. With domain 111, saveStocks also starts
		// MyStockActivity.
		super.finish();
		saveStocks();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager and domain are set before the base setup runs with code 111. createListView
		// runs last because it looks up vg_stock_edit, which comes from the layout that
		// createContentView sets.
		this.stockManager = MyStockManager.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			domain = bundle.getShort("domain");
		}
		super.onCreateActivity(savedInstanceState, (short) 111);
		this.user = super.getCurrentUser();
		this.createListView();
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Keeps getIntent current and refreshes the user, whose token removeStock sends.
		setIntent(intent);
		this.user = super.getCurrentUser();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Emptying the lists here pairs with the addAll calls in onResume, so each resume reloads
		// from the manager without duplicating rows.
		this.stockCodes.clear();
		this.entities.clear();
		this.items.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.stockCodes.addAll(this.stockManager.getStockCodeList());
		this.entities.addAll(this.stockManager.getEntityList());
		this.items.addAll(this.stockManager.getItemList());
		adapter.notifyDataSetChanged();
	}
}
