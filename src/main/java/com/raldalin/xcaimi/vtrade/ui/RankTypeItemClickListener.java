/*
 * Dismisses the rank popup, then acts on the label at the tapped position. The label either
 * switches the board inside this activity or starts VtradeChallengeActivity with account type 3
 * and the stored challenge account.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.common.activitymgr.App;

// 为弹出窗口实现监听类
class RankTypeItemClickListener implements AdapterView.OnItemClickListener {

	final VtradeRankActivity activity;

	RankTypeItemClickListener(VtradeRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.titlePopup.dismiss();
		Intent intent = null;
		App app = (App) activity.getApplicationContext();
		// The first two labels set topTab to 1 or 2 and reload the current tab in place.
		if(activity.getPopupLabels()[position].equals("模拟赛排行")){
			activity.topTab = 1;
			activity.showTitleMiddleText().setText("模拟赛排行");
			activity.selectTab(activity.currentTab);
		}else if(activity.getPopupLabels()[position].equals("实盘赛排行")){
			activity.topTab = 2;
			activity.showTitleMiddleText().setText("实盘赛排行");
			activity.selectTab(activity.currentTab);
		}else if(activity.getPopupLabels()[position].equals("擂台赛排行")){
			// The account id stays 0 when the application has no attributes or no
			// account_challenge entry.
			long accountId = 0;
			if(app.getAttributes() != null){
				if(app.getAttributes().get("account_challenge")!=null){
					accountId = (Long)app.getAttributes().get("account_challenge");
				}
			}
			intent = new Intent(
					activity,
					VtradeChallengeActivity.class);
			intent.putExtra("accountType", 3);
			intent.putExtra("accountId", accountId);

		}
		
		// Only the challenge label creates an intent; any unmatched label just closes the popup.
		if(intent!=null){
			activity.startActivity(intent);
		}
	}
}
