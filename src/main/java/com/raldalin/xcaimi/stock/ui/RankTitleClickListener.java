package com.raldalin.xcaimi.stock.ui;

import android.view.View;

class RankTitleClickListener
    implements android.view.View.OnClickListener
{
    final StockRankActivity activity;
 
    RankTitleClickListener(StockRankActivity stockrankactivity)
    {
        activity = stockrankactivity;
    }
 
    @Override
    public void onClick(View v)
    {
        // Toggles the scope popup. No data is reloaded.
        activity.showPopupWindow(activity);
    }
}
