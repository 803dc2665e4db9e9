/*
 * Runs when the login request completes and reads LoginActivity.loginRequest's model. With error
 * number 0 and a non-empty user list it tidies the first UserInfo, stores it as the session, saves
 * the account with the encoded password as default user, loads balances and starts syncStocks,
 * then opens the home intent and finishes the activity. Any other error shows the server message,
 * clears the password and re-enables both fields. A null model only hides the progress.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;

class LoginResultRunnable implements Runnable {
	final LoginActivity activity;

	LoginResultRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.loginRequest.getModel() != null) {
			JsonResponse response = this.activity.loginRequest.getModel();
			ArrayList list = response.getList();
			if ((response.getErrorNo() == 0) && (response.getList() != null) && (response.getList().size() > 0)) {
				if (list.size() > 0) {
					App context = (App) this.activity.getApplicationContext();
					UserInfo userInfo = (UserInfo) list.get(0);
					String description = userInfo.getDescription();
					description = description == null ? "" : description;
					// Only a carriage return plus newline followed by a space is replaced; a bare
					// newline stays.
					description = description.replaceAll("\r\n ", " ");
					userInfo.setDescription(description);
					this.activity.userId = userInfo.getUserId();
					userInfo.setUserLoginName(this.activity.userName);
					// an 11-digit login name is a mobile number, anything else an e-mail
					if (this.activity.userName.matches("\\d{11}")) {
						userInfo.setMobile(this.activity.userName);
					} else {
						userInfo.setEmail(this.activity.userName);
					}
					context.setWeiboSession(userInfo);

					this.activity.accountManager.saveUser(userInfo.getUserLoginName(), this.activity.userId,
							StringUtil.encodeString(this.activity.password));

					// Stocks saved while no default user existed are reassigned to this user; the
					// check must come before setDefaultUser, which makes getDefaultUser non-null.
					if (this.activity.accountManager.getDefaultUser() == null) {
						this.activity.accountManager.updateMyStockUser(this.activity.userId);
					}
					this.activity.accountManager.setDefaultUser(this.activity.userId);
					// A balance loading failure is only logged, so login still completes.
					try {
						this.activity.loadAccountBalances(context.getAttributes(), userInfo.getUserId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// This replaces loginRequest, which is why the response was read into a local
					// variable first.
					this.activity.syncStocks();
				}

				this.activity.startActivityFlagged(ActivityRouter.getHomeIntent(this.activity));
				this.activity.finish();
			} else if (response.getErrorNo() == 411) {
				this.activity.showMessageDialog(response.getErrorInfo(), "确  定", new LoginErrorDismissListener(this));
				this.activity.passwordField.setText("");
				this.activity.passwordField.setEnabled(true);
				this.activity.accountField.setEnabled(true);
			} else {
				this.activity.showMessageDialog(response.getErrorInfo(), "确  定", new DialogDismissListener(this));
				this.activity.passwordField.setText("");
				this.activity.passwordField.setEnabled(true);
				this.activity.accountField.setEnabled(true);
			}
		}
		this.activity.hideProgress();
	}
}
