/*
 * A no-op selection listener for the detail screen: both callbacks ignore their arguments, so
 * selecting an item or clearing the selection changes nothing.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final StockInfoActivity activity;
 
    EmptyItemSelectedListener(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    }
 
    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
