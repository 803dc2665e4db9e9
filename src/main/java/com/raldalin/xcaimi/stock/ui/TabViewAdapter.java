/*
 * Serves ready-made page views: getView ignores the recycled view and returns the activity's
 * pageViews entry at the position, so pageViews needs at least as many entries as the string
 * array.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class TabViewAdapter extends ArrayAdapter
{
    final StockInfoActivity activity;
 
    TabViewAdapter(StockInfoActivity stockinfoactivity, Context context, int i, String aobj[])
    {
        super(context, i, aobj);
        activity = stockinfoactivity;
    }
 
    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return activity.pageViews[i];
    }
}
