/*
 * Gives vtrade screens shared dialogs and a title dropdown. showTitlePopup toggles a popup list
 * under the title text, built from PopupMenuAdapter with the given type, and the slide-menu and
 * message entry points open it for the intent's accountType. showNetworkDialog builds its
 * no-network dialog once and then reuses it, and the login-related methods hand off to promptLogin
 * and isLoggedIn.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.util.DisplayUtil;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;

/**
 * Base for vtrade screens: shared network dialogs and the title dropdown. Subclasses supply labels
 * through getPopupLabels.
 */
public abstract class VtradeSuperActivity extends SuperActivity{
	/** 幻想赛：本版本没有此类比赛 */
	public static final int ACCOUNT_FANTASY = 5;
	/** 切换账户窗口 */
	public static final int SWITCH_ACCOUNT_WINDOW = 1;
	public AlertDialog noNetworkDialog;
	public PopupWindow titlePopup;
	
	public void showNetworkError(Activity activity) {
		DismissDialogButtonListener dismissListener = new DismissDialogButtonListener(this);
		FinishOnClickListener finishListener = new FinishOnClickListener(this,activity);
		// The flag is set before the dialog is shown, so it is already true by the time the
		// dialog's listeners run.
		networkErrorPending = true;
		showRetryOrCancelDialog(dismissListener, finishListener);
	}
	
	public void showTitlePopup(Context context,int type){
		// A second call while the popup is showing closes it instead of building a new one.
		if (titlePopup != null && titlePopup.isShowing()) {
			titlePopup.dismiss();
		}else{
			LayoutInflater layoutInflater = getLayoutInflater();

			View view = layoutInflater.inflate(R.layout.vtrade_title_popwin, null);
			ListView listview = (ListView) view.findViewById(R.id.lv_title_popwin);

			PopupMenuAdapter adapter = new PopupMenuAdapter(this, context, type);
			
			listview.setAdapter(adapter);
			listview.setItemsCanFocus(true);
			listview.setOnItemClickListener(new PopupItemClickListener(this));

			titlePopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);

			titlePopup.getContentView().setOnTouchListener(new PopupTouchListener(this));
			titlePopup.setFocusable(true);
			titlePopup.update();
			
			// The popup starts half of its 187 dp width left of the title's centre and 5 px below
			// the title, with the title view's left edge as the anchor.
			int offsetFromRight = -DisplayUtil.dp2px(context, 187)/2 + titleMiddleText.getWidth()/2; 
			titlePopup.showAsDropDown(findViewById(R.id.tv_title_middle), offsetFromRight, 5);;
		}
	}
	
	public void showNetworkDialog(Context context, final Activity activity) {
		// The dialog and its cancel listener are created on the first call only, so later calls
		// reuse the first call's context and activity and ignore their own arguments.
		if (noNetworkDialog == null) {
			noNetworkDialog = new AlertDialog.Builder(context).setTitle("温馨提示")
					.setMessage("暂无可用移动数据网络")
					.setPositiveButton("重  试", new DismissDialogClickListener(this))
					.setNegativeButton("取  消", new CancelDialogClickListener(this)).create();
					
			noNetworkDialog.setOnCancelListener(new FinishOnCancelListener(this,activity));
		}
		
		noNetworkDialog.show();
	}
	
	public abstract String[] getPopupLabels();

	/**
	 * A null error is ignored; anything else is shown through its toString.
	 */
	public void showError(Object error) {
		if (error != null) {
			showAlert(error.toString());
		}
	}

	public boolean isLanded() {
		return isLoggedIn();
	}

	public void gotoLandingScreen() {
		promptLogin();
	}

	public void showUserMenu(View v) {
		promptLogin();
	}

	public void gotoWeiboDetailsScreen(Long weiboId) {
		Intent intent = new Intent(this, WeiboActivity.class);
		intent.putExtra("weiboId", weiboId);
		startActivity(intent);
	}

	/**
	 * 当前页面的比赛类型（1 模拟赛, 4 实盘赛, 3 擂台赛）
	 */
	public int getCurrentAccount() {
		// Defaults to 4 when the intent has no accountType, whereas VtradeRankActivity defaults to
		// 1.
		return getIntent().getIntExtra("accountType", 4);
	}

	public void showMessageDialogOnClick(View v, int window) {
		showTitlePopup(this, getCurrentAccount());
	}

	/**
	 * 我的账户菜单：我的各项比赛
	 */
	public VtradeSuperActivity getSlideMenu() {
		return this;
	}

	public void showSlideMenu() {
		showTitlePopup(this, getCurrentAccount());
	}

	public void hideSlideMenu() {
		if (titlePopup != null && titlePopup.isShowing()) {
			titlePopup.dismiss();
		}
	}
}
