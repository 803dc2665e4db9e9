/*
 * Changes the pull-to-refresh header on the handler's thread, based on message codes posted by
 * HeaderCollapseThread and LoadDataThread. Code 0 shrinks the header one step, 1 shows the loading
 * state and starts LoadDataThread, 2 restores the idle header after a cancelled pull, and 3 hides
 * the header, sets the last-update time and delivers the loaded data. pullState is set to 3 while
 * loading and back to 0 by codes 2 and 3. While it is 3, onScroll and onTouchEvent leave the
 * header alone.
 */
package com.raldalin.xcaimi.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldalin.xcaimi.R;

import java.util.Date;

/**
 * RefreshListView的消息处理
 */
class RefreshHandler extends Handler {
    final RefreshListView list;

    RefreshHandler(RefreshListView list) {
        this.list = list;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 头部收缩的过程
            case 0:
                // Each step keeps 75% of the current top padding, truncated to an int; for example
                // 40 becomes 30 and 1 becomes 0.
                list.headerView.setPadding(
                        list.headerView.getPaddingLeft(),
                        (int) (list.headerView.getPaddingTop() * (0.75)),
                        list.headerView.getPaddingRight(),
                        list.headerView.getPaddingBottom());
                // 0.75 是回弹效果
                break;
            // 正在刷新的状态
            case 1:
                list.headerText.setText("正在加载...");
                list.headerText.setVisibility(View.VISIBLE);
                list.lastUpdateText.setVisibility(View.VISIBLE);
                list.headerProgress.setVisibility(View.VISIBLE);
                list.arrowDown.setVisibility(View.GONE);
                list.arrowUp.setVisibility(View.GONE);
                // Until message 3 resets it, state 3 keeps onScroll from starting a new pull and
                // keeps ACTION_UP from starting another collapse.
                list.pullState = 3;
                // The worker thread reports back to this handler with message 3 once loadData
                // returns.
                new LoadDataThread(this).start();
                break;
            // 未达到刷新条件，恢复初始状态
            case 2:
                list.headerText.setText("下拉刷新");
                list.headerText.setVisibility(View.VISIBLE);
                list.lastUpdateText.setVisibility(View.VISIBLE);
                list.headerProgress.setVisibility(View.INVISIBLE);
                list.arrowDown.setVisibility(View.VISIBLE);
                list.arrowUp.setVisibility(View.GONE);
                // Setting the top padding back to 0 removes the stretch added in onTouchEvent;
                // setSelection(1) then scrolls the header row out of view.
                list.headerView.setPadding(list.headerView.getPaddingLeft(), 0,
                        list.headerView.getPaddingRight(),
                        list.headerView.getPaddingBottom());
                list.pullState = 0;
                list.setSelection(1);
                break;
            // 完成获取数据
            case 3:
                list.headerText.setText("下拉刷新");
                list.headerText.setVisibility(View.GONE);
                list.headerProgress.setVisibility(View.GONE);
                list.arrowDown.setVisibility(View.GONE);
                list.arrowUp.setVisibility(View.GONE);
                // The timestamp text is filled in now but stays hidden until the next pull shows
                // lastUpdateText.
                list.lastUpdateText
                        .setText(list
                                .getContext()
                                .getString(
                                        R.string.list_header_refresh_last_update,
                                        list.dateFormat.format(new Date())));
                list.lastUpdateText.setVisibility(View.GONE);
                list.headerView.setPadding(list.headerView.getPaddingLeft(), 0,
                        list.headerView.getPaddingRight(),
                        list.headerView.getPaddingBottom());
                list.pullState = 0;

                // 通过回调接口将数据传回, 供adapter使用
                if (list.listener != null) {
                    // This runs on the thread whose looper this handler uses, which is the thread
                    // that constructed the list. The data is whatever loadData returned, and may
                    // be null.
                    list.listener.onDataLoaded(list.data);
                    list.setSelection(1);
                }
                break;
            default:
                break;
        }
    }

}
