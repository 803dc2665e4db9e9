/*
 * Highlights the tapped row of the detail screen's turnover list by writing its position into the
 * adapter's selectedIndex field and redrawing; it does not navigate anywhere.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectionItemListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final StockInfoActivity activity;
 
    SelectionItemListener(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        activity.turnoverAdapter.selectedIndex = position;
        activity.turnoverAdapter.notifyDataSetChanged();
    }
}
