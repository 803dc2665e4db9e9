/*
 * Base class for stock screens that adds a title-bar popup listing three scopes: the user's list,
 * Shanghai A shares and Shenzhen A shares. onCreateActivity runs the parent setup, builds the
 * popup and records the screen width. showPopupWindow then toggles the popup under the middle
 * title text and rebuilds it if it is null. scopeIndex is only stored and returned here.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter.PopwinListAdapter;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class StockSuperActivity extends SuperActivity {
	public PopwinListAdapter popupAdapter;
	public int scopeIndex;
	public PopupWindow scopePopupWindow;
	public int screenWidth;

	private void initScopePopup() {
		View popupView = this.getLayoutInflater().inflate(R.layout.stock_title_popwin, null);
		ListView view = (ListView)popupView.findViewById(R.id.lv_title_popwin);
		this.popupAdapter = new PopwinListAdapter(this, this.getScopeList(), R.layout.stock_title_popwin_list, new String[]{"stockScope"}, new int[]{R.id.tv_title_popwin_item});
		this.popupAdapter.setNormalColor(this.getResources().getColor(R.color.c_333333));
		view.setAdapter(this.popupAdapter);
		view.setItemsCanFocus(true);
		view.setOnItemClickListener(new ScopeItemClickListener(this));
		this.scopePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.scopePopupWindow.getContentView().setOnTouchListener(new DismissTouchListener(this));
		this.scopePopupWindow.setFocusable(true);
		this.scopePopupWindow.update();
	}

	/**
	 * Builds a new list on every call; each entry has the single key "stockScope", which the popup
	 * adapter shows, and the order added fixes indexes 0 to 2.
	 */
	public ArrayList getScopeList() {
		ArrayList list = new ArrayList();
		HashMap item0 = new HashMap();
		HashMap item1 = new HashMap();
		HashMap item2 = new HashMap();
		item0.put("stockScope", "自选股");
		item1.put("stockScope", "上证A股");
		item2.put("stockScope", "深证A股");
		list.add(item0);
		list.add(item1);
		list.add(item2);
		return list;
	}

	public int getScopeIndex() {
		return this.scopeIndex;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState, short domain) {
		super.onCreateActivity(savedInstanceState, domain);
		this.initScopePopup();
		this.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
	}

	public void showPopupWindow(Context context) {
		// Centres the popup under the title by moving it left half of 187 dp and then right half
		// the title width. If dp2px returns 374, a 200 px title gives -187 + 100 = -87.
		int diff = -DisplayUtil.dp2px(context, 187.0F) / 2;
		int offset = diff + this.titleMiddleText.getWidth() / 2;
		// A null window is rebuilt and shown, a showing window is dismissed, and a hidden one is
		// shown, so repeated calls toggle it; it opens 13 px below the title.
		if (this.scopePopupWindow == null) {
			this.initScopePopup();
			this.scopePopupWindow.showAsDropDown(this.findViewById(R.id.tv_title_middle), offset, 13);
		} else if (this.scopePopupWindow.isShowing()) {
			this.scopePopupWindow.dismiss();
		} else {
			this.scopePopupWindow.showAsDropDown(this.findViewById(R.id.tv_title_middle), offset, 13);
		}
	}

	public void setScopeIndex(int index) {
		this.scopeIndex = index;
	}
}
