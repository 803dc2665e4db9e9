/*
 * Callback for the login task started by SuperActivity.requestLogin, reading the parsed reply from
 * the activity's loginRequest. On error code 0 with a non-empty list, the first UserInfo becomes
 * the app's session, account ids are loaded into the app attributes, and the intent from
 * ActivityRouter.getHomeIntent is started; otherwise the user is prompted to log in. With no model
 * nothing happens at all; otherwise the stored home intent is cleared last.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Intent;

import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

class LoginResultRunnable implements Runnable {
	final SuperActivity activity;
  
    LoginResultRunnable(SuperActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void run() {
        if (activity.loginRequest.getModel() != null) {
        	JsonResponse json = activity.loginRequest.getModel();
        	ArrayList lst = json.getList();
        	if(json.getErrorNo() == 0 && json.getList() != null && json.getList().size() > 0) {
            	if(lst.size() > 0 ) {
            		UserInfo user = (UserInfo) lst.get(0);
            		String description = user.getDescription();
            		if(description == null){
            			description = "";
            		}
            		// A null description becomes empty first so replaceAll can run; each CR LF
            		// followed by a space collapses into one space.
            		description = description.replaceAll("\r\n ", " ");
            		user.setDescription(description);
	                ((App) (activity.getApplicationContext()))
	                        .setWeiboSession(user);
	                // Failures while loading account ids are printed and ignored, so the home
	                // intent still opens.
	                try {
		                HashMap attributes = ((App) (activity.getApplicationContext())).getAttributes();
		                
		                activity.loadAccountBalances(attributes,user.getUserId());
	             	} catch(Exception e) {
	        		 	e.printStackTrace();
	        		}
            	}
            	activity.startActivityFlagged(ActivityRouter.getHomeIntent(activity));
        	} else {
             	activity.promptLogin();
             }
        	ActivityRouter.setHomeIntent((Intent)null);
        }
    }
}
