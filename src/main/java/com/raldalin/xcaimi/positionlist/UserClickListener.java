/*
 * Opens VtradeUserActivity for the clicked row, passing the row Map's userId and accountType as
 * extras. The values must be a Long and an Integer or the casts throw, and the adapter's context
 * must be an AbstractActivity.
 */
package com.raldalin.xcaimi.positionlist;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;
import com.raldalin.xcaimi.vtrade.ui.VtradeUserActivity;

import java.util.Map;

class UserClickListener implements View.OnClickListener {
	final ColoredMapListAdapter adapter;
	private final int position;

	UserClickListener(ColoredMapListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
    	Intent intent = new Intent();
    	intent.setClass((AbstractActivity)adapter.context, VtradeUserActivity.class);
    	intent.putExtra("userId",(Long)((Map) adapter.getItem(position)).get("userId"));
    	intent.putExtra("accountType",(Integer)((Map) adapter.getItem(position)).get("accountType"));
		adapter.context.startActivity(intent);
	}
}
