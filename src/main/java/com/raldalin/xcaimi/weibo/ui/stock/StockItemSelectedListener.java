/*
 * Keeps the adapter's highlighted row in step with the list's selection; when nothing is selected,
 * the last highlighted position stays as it was.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.view.View;
import android.widget.AdapterView;

class StockItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final CollectedStocksActivity activity;

    StockItemSelectedListener(CollectedStocksActivity activity)
    {
        this.activity = activity;
    } 

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id)
    {
        activity.adapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView)
    {

    }
}
