/*
 * Item click listener for the user search list that opens a user space for the tapped row. A row
 * whose userId matches the activity's currentUserId opens MySpaceActivity. Any other row opens
 * TaSpaceActivity with that id passed in the "userId" extra.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class UserItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchUserActivity activity;

    UserItemClickListener(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Map map = activity.adapter.getMap(i);
        // Rows the adapter has no map for are ignored.
        if (map != null) {
            String userId;
            // A missing userId becomes an empty string, so the equality check below never sees
            // null.
            if (map.get("userId") == null)
                userId = "";
            else
                userId = map.get("userId").toString();
            
            // currentUserId is the receiver of equals, so it must not be null; a match opens
            // MySpaceActivity without extras.
            if (activity.currentUserId.equals(userId)) {
            	Intent intent = new Intent(activity,com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity.class);
    			activity.startActivity(intent);            	
            }else{
            	Intent intent = new Intent(activity,com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity.class);
            	intent.putExtra("userId", userId);
    			activity.startActivity(intent);
            }
        }
    }
}
