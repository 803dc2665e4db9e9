/*
 * Leaves the stock detail screen: domain 114 finishes the activity, and any other domain, 111
 * included, starts MyStockActivity.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.view.View;

class BackButtonListener
    implements android.view.View.OnClickListener
{
    final StockInfoActivity activity;
 
    BackButtonListener(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public void onClick(View view)
    {
        if(activity.domain == 111)
        {
            Intent backIntent = new Intent(activity, MyStockActivity.class);
            activity.startActivity(backIntent);
        } else
        if(activity.domain == 114)
        {
            // Finishing returns to the screen below in the back stack instead of opening a new
            // one.
            activity.finish();
        } else
        {
            Intent backIntent = new Intent(activity, MyStockActivity.class);
            activity.startActivity(backIntent);
        }
    }
}
