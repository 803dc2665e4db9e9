/*
 * Handles the ranking screen's title click by calling the activity's showPopupWindow, with the
 * activity itself as the context for the dp conversion.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;

class RefreshClickListener
    implements android.view.View.OnClickListener
{
    final StockRankActivity activity;
 
    RefreshClickListener(StockRankActivity stockrankactivity)
    {
        activity = stockrankactivity;
    }
 
    @Override
    public void onClick(View v)
    {
        activity.showPopupWindow(activity);
    }
}
