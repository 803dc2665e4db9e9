/*
 * Opens StockInfoActivity for a tapped row. It marks the row as selected, copies stockCode,
 * stockType, marketType and stockName from the row's map into the extras, and adds domain 114.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.stock.ui.StockInfoActivity;
import com.raldalin.xcaimi.util.ObjectUtil;

import java.util.HashMap;

class StockItemClickListener implements AdapterView.OnItemClickListener
{
    final CollectedStocksActivity activity;

    StockItemClickListener(CollectedStocksActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View view, int position, long id)
    {
        activity.adapter.setSelectedPosition(position);
        HashMap<String, Object> item = (HashMap<String, Object>)activity.adapter.getItem(position);
        Bundle bundle = new Bundle();
        String stockCode = null;
        String marketType = null;
        String stockName = null;
        // When the item is null, the bundle stays empty and the details screen opens without stock
        // extras.
        Short stockType = 0;
        if (item != null)
        {
            stockCode = ObjectUtil.toStringOrNull(item.get("stockCode"));
            // The row's stockType must be present and must read as a short; for example, "1" gives
            // 1, a missing key throws NullPointerException, and non-numeric text throws
            // NumberFormatException.
            stockType = Short.parseShort(item.get("stockType").toString());
            marketType = ObjectUtil.toStringOrNull(item.get("marketType"));
            stockName = ObjectUtil.toStringOrNull(item.get("stockName"));
            
            bundle.putString("stockCode", stockCode);
            bundle.putShort("stockType", stockType);
            bundle.putString("marketType", marketType);
            bundle.putString("stockName", stockName);
        }
        Intent intent = new Intent(activity, StockInfoActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("domain", (short) 114);
        activity.startActivity(intent);  
    }
}
