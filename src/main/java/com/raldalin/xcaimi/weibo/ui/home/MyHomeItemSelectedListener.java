/*
 * Selection listener for MyHomeActivity's list; both callbacks have empty bodies, so selecting or
 * clearing a row changes nothing.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击微博项选择时触发该事件
 */
class MyHomeItemSelectedListener implements AdapterView.OnItemSelectedListener {
	MyHomeItemSelectedListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}

	final MyHomeActivity activity;
}
