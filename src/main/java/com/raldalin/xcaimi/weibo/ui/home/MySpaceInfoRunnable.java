/*
 * Applies the result of spaceRequest to MySpaceActivity: it takes the first UserInfo from the
 * response, copies its counts and texts into activity fields, then shows or hides the prestige and
 * trade rows and refreshes the count texts. Each row is hidden when its text is null, empty or the
 * literal "null". Progress is hidden at the end whether or not a response arrived.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;

/**
 * 载入数据线程回调函数
 */
class MySpaceInfoRunnable implements Runnable {
	MySpaceInfoRunnable(MySpaceActivity activity) {
		this.activity = activity;
	}

	/**
	 * 将请求到的JsonResponse转化成UserInfo并显示
	 */
	@Override
	public void run() {
		if (activity.spaceRequest.getResponse() != null) {
			JsonResponse response = activity.spaceRequest.getResponse();

			ArrayList<UserInfo> userInfos = activity.getListFromResponse(response);
			// An empty or missing list leaves every field and view unchanged.
			if (userInfos != null && userInfos.size() > 0) {
				UserInfo ui = userInfos.get(0);
				if (ui != null) {
					activity.stockNum = ui.getStockCount();
					activity.followNum = ui.getAttentionCount();
					activity.fansNum = ui.getFansCount();
					activity.favNum = ui.getCollectionsCount();
					activity.mblogNum = ui.getMyWeiboCount();
					activity.prestigeText = ui.getPrestigeDetail();
					activity.tradeText = ui.getRealTradeInfo();
					activity.awardLevel = ui.getTotalPrestige();
					if (activity.prestigeText != null
							&& !"".equals(activity.prestigeText) && !"null".equals(activity.prestigeText)) {
						// awardLevel picks award_1 to award_6, so it must be 1 to 6; 0 or less
						// clears the icon.
						if (activity.awardLevel > 0) {
							activity.prestigeLevelView
									.setCompoundDrawablesWithIntrinsicBounds(0,
											0, new int[] { R.drawable.award_1,
													R.drawable.award_2,
													R.drawable.award_3,
													R.drawable.award_4,
													R.drawable.award_5,
													R.drawable.award_6 }[activity.awardLevel - 1],
											0);
						} else {
							activity.prestigeLevelView
									.setCompoundDrawablesWithIntrinsicBounds(0,
											0, 0,
											0);
						}
						// Commas become three spaces, so "a,b" shows as "a   b" on one line.
						activity.prestigeStockView.setText(activity.prestigeText
								.replaceAll(",", "   "));
						activity.prestigeStockView.setSingleLine(true);
						activity.prestigeLayout.setVisibility(View.VISIBLE);
					} else {
						activity.prestigeLayout.setVisibility(View.GONE);
					}
					if (activity.tradeText != null
							&& !"".equals(activity.tradeText) && !"null".equals(activity.tradeText)) {
						// The text between the first two '#' is the account type, e.g. "x#3#y"
						// gives accountType 3 and shows "x实盘y". Text without '#' throws here and
						// leaves accountType as it was.
						String[] accounts = activity.tradeText.split("#");
						try {
							activity.accountType = Integer.valueOf(accounts[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Double spaces and commas become single spaces, then the account markers
						// become labels: "x,#1#y" shows as "x 普通y".
						activity.tradeTextView.setText(activity.tradeText
								.replaceAll("  ", " ")
								.replaceAll(",", " ")
								.replace("#1#", "普通")
								.replace("#3#", "实盘")
								.replace("#4#", "实盘")
								.replace("#null#", "普通"));
						activity.tradeLayout.setVisibility(View.VISIBLE);
						// A new pair of listeners is set on each run, replacing earlier ones; they
						// read accountType when clicked, so they see the value parsed here.
						activity.tradeAccountView.setOnClickListener(new MySpaceAccountClickListener(this));
						activity.tradeLayout.setOnClickListener(new MySpaceAccountButtonClickListener(this));
					} else {
						activity.tradeLayout.setVisibility(View.GONE);
					}

					// Counts are rendered only after every field above has been set.
					activity.updateCountTexts();
				}
			}
		}
		activity.hideProgress();
	}

	final MySpaceActivity activity;
}
