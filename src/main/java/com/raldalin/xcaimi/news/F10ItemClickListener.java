/*
 * Handles a tap on a search result. It copies the chosen StockInfo's code, name and type into
 * F10Activity, asks the handler to reload, and closes the chooser dialog.
 */
package com.raldalin.xcaimi.news;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.stock.data.StockInfo;

class F10ItemClickListener implements AdapterView.OnItemClickListener {
    final F10Activity activity;

    F10ItemClickListener(F10Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes searchResults directly, with no leading row.
        activity.selectedStock = ((StockInfo) activity.searchResults.get(position));
        // These fields are set before the message is sent, so reloadStock reads the new stock when
        // it runs.
        activity.stockCode = activity.selectedStock.getCode();
        activity.stockName = activity.selectedStock.getName();
        activity.stockType = activity.selectedStock.getStockType();
        Message message = new Message();
        // Code 0 makes F10MessageHandler call reloadStock on the handler's thread.
        message.what = 0;
        activity.handler.sendMessage(message);
        // The dialog closes right away; the reload runs later, when the handler processes the
        // message.
        activity.chooseDialog.dismiss();
    }
}
