/*
 * Adds or removes the current stock from the user's list when the detail screen's title button is
 * clicked. It picks the action by comparing the button's current text with the add and delete
 * string resources. The activity's addStockPending flag guards against repeat clicks. Add clears
 * the flag and starts an asynchronous request named "addMyStock". Delete runs synchronously, sets
 * the flag back, and on success switches the button text to the add label.
 */
package com.raldalin.xcaimi.stock.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.raldalin.xcaimi.R;

class AddDeleteStockListener
    implements android.view.View.OnClickListener
{
    final StockInfoActivity activity;
 
    AddDeleteStockListener(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public void onClick(View v)
    {
        String addString = activity.getString(R.string.StockInfoActivity_addStock);
        String deString = activity.getString(R.string.StockInfoActivity_deleteStock);
        String btnTxt = ((Button)v).getText().toString();
        boolean addOrDe;
        // 为true时才允许添加或删除操作
        if(activity.addStockPending)
        {
            if(btnTxt.equals(addString))
            {
                activity.addStockPending = false;
                // Nothing in this listener sets the flag back on the add path; the returned task
                // is stored on the activity.
                activity.addStockTask = activity.startRequest(0, activity, activity, "addMyStock", null, null, 2, (short)1, 0);
            } else
            if(btnTxt.equals(deString))
            {
                activity.addStockPending = false;
                addOrDe = activity.deleteStock();
                
                // Delete has already returned here, so the guard is reopened whether it succeeded
                // or failed.
                activity.addStockPending = true;
                if(addOrDe)
                {
                      Toast.makeText(activity, "[ "+activity.stockCode+" ]删除成功",Toast.LENGTH_SHORT).show();
                      activity.titleRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                      activity.titleRightButton.setText(R.string.StockInfoActivity_addStock);  
                }else{
                    Toast.makeText(activity, "[ "+activity.stockCode+" ]删除失败",Toast.LENGTH_SHORT).show();

                }
            }
        } else
        {
            Toast.makeText(activity, "请不要重复点击", Toast.LENGTH_LONG).show();
        }
    }
}
