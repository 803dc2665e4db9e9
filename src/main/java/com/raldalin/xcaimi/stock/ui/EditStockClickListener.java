/*
 * Opens StockEditActivity from the ranking screen and passes domain 111 in the extras bundle.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EditStockClickListener
    implements android.view.View.OnClickListener
{
    final StockRankActivity activity;
 
    EditStockClickListener(StockRankActivity stockrankactivity)
    {
        activity = stockrankactivity;
    }
 
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, StockEditActivity.class);
        Bundle bundle = new Bundle();
        // The domain is stored as a short, so the receiving screen has to read it with getShort.
        bundle.putShort("domain", (short)111);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
