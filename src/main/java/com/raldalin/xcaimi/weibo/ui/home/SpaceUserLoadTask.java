package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;

class SpaceUserLoadTask implements Runnable
{

    final TaSpaceActivity activity;

    SpaceUserLoadTask(TaSpaceActivity taspaceactivity)
    {
        activity = taspaceactivity;
    }

    @Override
    public void run()
    {
        if(activity.loadRequest.getModel() != null)
        {
            JsonResponse basemodel = activity.loadRequest.getModel();
            ArrayList arraylist = activity.getListFromResponse(basemodel);
            if(arraylist != null && arraylist.size() > 0)
            {
                UserInfo userinfo = (UserInfo)arraylist.get(0);
                if(userinfo != null)
                {
                    activity.userId = userinfo.getUserId();
                    if("".equals(activity.userId))
                    {
                        activity.showShortToast("\u8BE5\u7528\u6237\u4E0D\u5B58\u5728\uFF01");
                        activity.finish();
                        activity.hideProgress();
                        return;
                    }
                    activity.nickname = userinfo.getNickname();
                    activity.signature = userinfo.getDescription();
                    if(activity.signature != null && !"".equals(activity.signature))
                        activity.signature = activity.signature.replaceAll("\r", " ").replaceAll("\n", " ");
                    activity.avatarUrl = userinfo.getPortraitUrl();
                    activity.isVip = userinfo.isVip();
                    activity.isFollowing = userinfo.isAttention();
                    activity.proCityText = userinfo.getProvince() + "  " + userinfo.getCity();
                    if(userinfo.getSex().equals("\u5973"))
                        activity.gender = "female";
                    else
                        activity.gender = "male";
                    activity.stockNum = userinfo.getStockCount();
                    activity.followNum = userinfo.getAttentionCount();
                    activity.fansNum = userinfo.getFansCount();
                    activity.mblogNum = userinfo.getMyWeiboCount();
                    activity.prestigeText = userinfo.getPrestigeDetail();
                    activity.tradeText = userinfo.getRealTradeInfo();
                    activity.awardLevel = userinfo.getTotalPrestige();
                    if(activity.prestigeText == null || "".equals(activity.prestigeText) || "null".equals(activity.prestigeText))
                    {
                        activity.prestigeLayout.setVisibility(View.GONE);
                    } else
                    {
                        if(activity.awardLevel > 0)
                        {
                            activity.prestigeLevelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (new int[] {
                                R.drawable.award_1, R.drawable.award_2, R.drawable.award_3, R.drawable.award_4, R.drawable.award_5, R.drawable.award_6
                            })[activity.awardLevel - 1], 0);
                        } else
                        {
                            activity.prestigeLevelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        activity.prestigeStockView.setText(activity.prestigeText.replaceAll(",", "   "));
                        activity.prestigeStockView.setSingleLine(true);
                        activity.prestigeLayout.setVisibility(View.VISIBLE);
                    }
                    if(activity.tradeText == null || "".equals(activity.tradeText) || "null".equals(activity.tradeText))
                    {
                        activity.tradeLayout.setVisibility(View.GONE);
                    } else
                    {
                        String parts[] = activity.tradeText.split("#");
                        try
                        {
                            activity.accountType = Integer.valueOf(parts[1]).intValue();
                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                        }
                        activity.tradeTextView.setText(activity.tradeText.replaceAll("  ", " ").replaceAll(",", " ").replace("#1#", "\u666E\u901A").replace("#3#", "\u5B9E\u76D8").replace("#4#", "\u5B9E\u76D8").replace("#null#", "\u666E\u901A"));
                        activity.tradeLayout.setVisibility(View.VISIBLE);
                        activity.tradeAccountView.setOnClickListener(new TradeInfoClickListener(this));
                        activity.tradeLayout.setOnClickListener(new TradeInfoLayoutClickListener(this));
                    }
                    activity.refreshViews();
                }
            }
        }
        activity.hideProgress();
    }
}
