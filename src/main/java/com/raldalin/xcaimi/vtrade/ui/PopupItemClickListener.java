/*
 * Handles taps in the title popup by first dismissing it and then mapping the tapped label to one
 * of three contests. For the simulated and real contests it looks up a stored account id in the
 * App attributes. When that id is positive, it opens the main activity with the id; otherwise it
 * opens a signup or not-joined screen. The challenge entry always opens the challenge activity.
 * accountType 1, 4 and 3 tag the three kinds.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.common.activitymgr.App;

/**
 * 弹出菜单条目点击事件处理
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {

  final VtradeSuperActivity activity;

  PopupItemClickListener(VtradeSuperActivity theSuperActivity) {
    this.activity = theSuperActivity;

  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position,
      long arg3) {
    activity.titlePopup.dismiss();

    App app = (App) activity.getApplicationContext();
    long accountId = 0L;
    Intent intent = null;

    // Routing matches label text rather than position, so reordering getPopupLabels() keeps each
    // route. A label matching none of the three leaves intent null, and nothing starts.
    if (activity.getPopupLabels()[position].equals("我的模拟赛")) {
      if (app.getAttributes() != null && app.getAttributes().get("account_vstock") != null) {
        // The stored attribute must be a Long; any other boxed type throws ClassCastException at
        // this cast.
        accountId = (Long) app.getAttributes().get("account_vstock");
      }

      // Zero means no stored account. For example, with no "account_vstock" entry, accountId stays
      // 0 and the register screen opens with accountType 1.
      if (accountId > 0) {
        intent = new Intent(activity, VtradeMainActivity.class);
        intent.putExtra("accountType", 1);
        intent.putExtra("accountId", accountId);

      } else {
        intent = new Intent(activity, VtradeRegisterActivity.class);
        intent.putExtra("accountType", 1);
      }
    } else if (activity.getPopupLabels()[position].equals("我的实盘赛")) {
      if (app.getAttributes() != null && app.getAttributes().get("account_real") != null) {
        accountId = (Long) app.getAttributes().get("account_real");
      }

      if (accountId > 0) {
        intent = new Intent(activity, VtradeMainActivity.class);
        intent.putExtra("accountType", 4);
        intent.putExtra("accountId", accountId);

      } else {
        intent = new Intent(activity, VtradeNotJoinRealActivity.class);
        intent.putExtra("accountType", 4);
      }

    } else if (activity.getPopupLabels()[position].equals("我的擂台赛")) {
      if (app.getAttributes() != null && app.getAttributes().get("account_challenge") != null) {
        accountId = (Long) app.getAttributes().get("account_challenge");
      }
      // This branch has no zero-id fallback: when nothing is stored, accountId 0 is passed on to
      // the challenge activity.
      intent = new Intent(activity, VtradeChallengeActivity.class);
      intent.putExtra("accountType", 3);
      intent.putExtra("accountId", accountId);
    }
    if (intent != null) {
      activity.startActivity(intent);
    }
  }

}
