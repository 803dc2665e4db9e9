/*
 * Handles a pick from the title popup list, and the popup always closes first. Only a position
 * different from selectedTab updates selectedTab and the adapter's highlight, refreshes the list
 * and calls onTitleSelectionChanged; picking the current item just closes the popup.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class TitleItemClickListener implements AdapterView.OnItemClickListener {
	final SuperActivity activity;

	TitleItemClickListener(SuperActivity superActivity) {
		activity = superActivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		activity.popupWindow.dismiss();
		if (activity.titleAdapter.getItem(i) != null) {
			@SuppressWarnings("unchecked")
			HashMap hashmap = (HashMap) activity.titleAdapter.getItem(i);
			String s = (String) hashmap.get("stockScope");
		}
		if (i != activity.selectedTab) {
			activity.selectedTab = i;
			activity.titleAdapter.setSelectedPosition(i);
			activity.titleAdapter.notifyDataSetChanged();
			activity.onTitleSelectionChanged();
		}
	}
}
