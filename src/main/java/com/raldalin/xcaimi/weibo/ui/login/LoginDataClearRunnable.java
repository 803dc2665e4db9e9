/*
 * Runs after a login request. It saves the first returned user record's stock list under the
 * activity's userId, then clears the stock manager's cached lists when that id differs from the
 * manager's current user.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

class LoginDataClearRunnable implements Runnable {
    final LoginActivity activity;
    
    LoginDataClearRunnable(LoginActivity loginActivity) { activity = loginActivity; }
    
	@Override
    public void run() {
	    // A null model or an empty list skips the save but not the user check below.
	    if (activity.loginRequest.getModel() != null && activity.loginRequest.getModel().getList() != null 
	    		&& activity.loginRequest.getModel().getList().size() > 0) {
	    	String stocks = ((UserInfo)activity.loginRequest.getModel().getList().get(0)).getMyStock();
	    	Map params = new HashMap();
	    	params.put("myStocks", stocks);
	    	params.put("userId", activity.userId);
	    	activity.saveSyncedStocks(params);
	    }

	    if (!String.valueOf(activity.stockManager.getCurrentUserId()).equalsIgnoreCase(activity.userId)){
        	  //new user login, discard old contents
        	  activity.stockManager.getEntityList().clear();
        	  activity.stockManager.getItemList().clear();
        	  activity.stockManager.getStockCodeList().clear();
          }
    }
}
