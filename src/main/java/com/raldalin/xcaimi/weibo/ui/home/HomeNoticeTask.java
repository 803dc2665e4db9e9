package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.weibo.model.UnreadCount;
import com.raldalin.xcaimi.weibo.ui.AtMeActivity;
import com.raldalin.xcaimi.weibo.ui.MyCommentActivity;
import com.raldalin.xcaimi.weibo.ui.MyFansActivity;
import com.raldalin.xcaimi.weibo.ui.personal.MyPersonalInfoActivity;

class HomeNoticeTask implements Runnable{

    final MyHomeActivity activity;

    HomeNoticeTask(MyHomeActivity myhomeactivity)
    {
        activity = myhomeactivity;
    }

    @Override
    public void run()
    {
        if(activity.unreadRequest == null)
            return;
        JsonResponse basemodel = (JsonResponse)activity.unreadRequest.getResult();
        if(basemodel != null)
        {
            UnreadCount unreadcount = (UnreadCount)basemodel.getData();
            if(unreadcount != null)
            {
                if(unreadcount.getNewAtMeCount() > 0)
                {
                    Intent intent = new Intent(activity, AtMeActivity.class);
                    activity.showNotification(1001, "\u6709\u65B0\u63D0\u5230\u6211", "\u6709\u65B0\u63D0\u5230\u6211", "\u6709\u65B0\u63D0\u5230\u6211", R.drawable.remind, intent);
                } else
                {
                    activity.cancelNotification(1001);
                }
                if(unreadcount.getNewComments() > 0)
                {
                    Intent intent = new Intent(activity, MyCommentActivity.class);
                    activity.showNotification(1002, "\u6709\u65B0\u8BC4\u8BBA", "\u6709\u65B0\u8BC4\u8BBA", "\u6709\u65B0\u8BC4\u8BBA", R.drawable.remind, intent);
                } else
                {
                    activity.cancelNotification(1002);
                }
                if(unreadcount.getNewFansCount() > 0)
                {
                    Intent intent = new Intent(activity, MyFansActivity.class);
                    intent.putExtra("userId", activity.userId);
                    activity.showNotification(1003, "\u6709\u65B0\u7C89\u4E1D", "\u6709\u65B0\u7C89\u4E1D", "\u6709\u65B0\u7C89\u4E1D", R.drawable.remind, intent);
                } else
                {
                    activity.cancelNotification(1003);
                }
                if(unreadcount.getNewMsgCount() > 0)
                {
                    Intent intent = new Intent(activity, MyPersonalInfoActivity.class);
                    activity.showNotification(1004, "\u6709\u65B0\u79C1\u4FE1", "\u6709\u65B0\u79C1\u4FE1", "\u6709\u65B0\u79C1\u4FE1", R.drawable.remind, intent);
                } else
                {
                    activity.cancelNotification(1004);
                }
            }
        }
    }
}
