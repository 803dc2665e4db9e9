/*
 * Callback run when a conversation page request finishes. It checks the response, merges the page
 * into the activity's messages and displayItems, advances pageNo, and then updates the adapter and
 * list footer. A row map is built only for a message whose sender is the conversation partner or
 * the current user; the sender is looked up in a two-entry map.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.CommentListAdapter;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.DialogMessage;
import com.raldalin.xcaimi.weibo.model.MessageDialog;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

class MsgListLoadTask implements Runnable {

    final EachMsgActivity activity;

    MsgListLoadTask(EachMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Error responses show the server's error text in an alert. A missing model, data or friend
     * only hides progress and leaves the list unchanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (activity.loadTask.getModel() != null) {
            activity.response = activity.loadTask.getModel();
            if (activity.response.getErrorNo() != 0) {
                activity.hideProgress();
                activity.showAlert(activity.response.getErrorInfo());
                return;
            }
        } else {
            activity.hideProgress();
            return;
        }
        MessageDialog dialog = (MessageDialog) activity.response
                .getData();
        if (dialog == null) {
            activity.hideProgress();
            return;
        }
        UserInfo user = dialog.getFriend();
        // A null friend hides progress and returns here.
        if (user == null) {
            activity.hideProgress();
            return;
        }
        // On page 1 both lists are cleared, so a reload replaces the old rows; later pages add to
        // what is there.
        if (activity.displayItems == null) {
            activity.displayItems = new ArrayList();
        } else {
            if (activity.pageNo == 1) {
                activity.displayItems.clear();
            }
        }
        if (activity.messages == null) {
            activity.messages = new ArrayList();
        } else {
            if (activity.pageNo == 1) {
                activity.messages.clear();
            }
        }
        ArrayList currMessages = dialog.getMessages();
        activity.messages.addAll(currMessages);
        int size = currMessages.size();
        // pageNo moves on only when this page had messages. For example, a first page of 20 makes
        // the next request ask for page 2, while an empty page repeats the same number next time.
        if (size > 0) {
            activity.pageNo++;
        }
        //Map<id,UserInfo>
        HashMap userMap = new HashMap();
        // Keys are string user ids, so the int sender id is turned into a string for the lookup. A
        // sender matching neither key gets no row, though the message is still added to messages.
        userMap.put(user.getUserId(), user);
        UserInfo me = activity.requireUser();
        userMap.put(activity.userId, me);
        for (int i = 0; i < size; i++) {
            DialogMessage message = (DialogMessage) currMessages.get(i);
            HashMap map = new HashMap();
            map.put("id", message.getContentId());
            UserInfo fromUser = (UserInfo) userMap.get("" + message.getFromUid());
            if (fromUser != null) {
                map.put("senderPortrait", fromUser.getPortraitUrl());
                map.put("nickName", StringUtil.ellipsize(fromUser.getNickname(), 10));
                map.put("isVip", fromUser.isVip());
                map.put("time", message.getPubTime());
                map.put("text", message.getText());
                // userId must parse as an integer; a matching sender marks the row as the current
                // user's own with "1", any other sender with "0".
                if (message.getFromUid() == Integer.parseInt(activity.userId)) {
                    map.put("isMe", "1");
                } else {
                    map.put("isMe", "0");
                }
                map.put("toUserId", user.getUserId());
                map.put("toUserName", user.getNickname());
                activity.displayItems.add(map);
            }
        }

        activity.hasMore = false;
        if (activity.response != null) {
            activity.hasMore = activity.response.hasMore();
        }
        // The adapter and load-more listener are set up once; later calls only pass the updated
        // list and hasMore flag.
        if (activity.msgAdapter == null) {
            activity.msgAdapter = new CommentListAdapter(activity, activity.msgList,
                    activity.displayItems, R.layout.t_msg_mine_list_item,
                    R.layout.t_msg_friend_list_item, new String[]{
                    "senderPortrait", "nickName", "isVip",
                    "time", "text"}, new int[]{
                    R.id.iv_send_portrait, R.id.tv_friend, R.id.iv_vip,
                    R.id.time, R.id.tv_msg_text}, activity.hasMore);
            activity.msgList.setAdapter(activity.msgAdapter);
            activity.msgList.setOnLoadMoreListener(activity);
        } else {
            activity.msgAdapter.setData(activity.displayItems, activity.hasMore);
            activity.msgAdapter.notifyDataSetChanged();
        }
        // The footer is reset for further loading when the server reports more pages, and hidden
        // otherwise.
        if (activity.hasMore) {
            activity.msgList.resetFooter();
        } else {
            activity.msgList.hideFooter();
        }
        activity.hideProgress();
    }
}
