/*
 * Opens StockSearchActivity from the ranking screen with domain 111 in the extras;
 * StockSearchActivity reads it back with getShort in onResume.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SearchClickListener
    implements android.view.View.OnClickListener
{
    final StockRankActivity activity;
 
    SearchClickListener(StockRankActivity stockrankactivity)
    {
        activity = stockrankactivity;
    }
 
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, StockSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putShort("domain", (short)111);
        intent.putExtras(bundle);
        // Unlike EditStockClickListener, this uses the activity's startActivityFlagged instead of
        // plain startActivity.
        activity.startActivityFlagged(intent);
    }
}
