/*
 * Shows a refreshable list of news items that pages in both directions, using display numbers as
 * cursors. initList queues the first-page request to /info/phoneInfos with no cursor. showNewsList
 * fills the adapter from that result and records firstNo and lastNo from the first and last items.
 * Through RefreshCallback, loadData fetches with firstNo sent as maxNO and onDataLoaded prepends
 * what comes back. onLoadMore fetches with lastNo sent as sinceNO and appends. newsList and
 * adapter are shared by these paths and are set by showNewsList.
 */
package com.raldalin.xcaimi.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.news.adapter.NewsAdapter;
import com.raldalin.xcaimi.common.RefreshCallback;
import com.raldalin.xcaimi.common.RefreshListView;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.news.model.NewsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListActivity extends SuperActivity implements RefreshCallback {

    private RefreshListView listView;

    private NewsAdapter adapter;

    /**
     * Read by showNewsList; each call to initList replaces it.
     */
    private JsonTask firstPageRequest;

    List newsList;

    // 列表首尾资讯的编号
    private Integer firstNo = null;
    private Integer lastNo = null;

    /**
     * Shows progress until showNewsList hides it. Calling this again re-queues page one, and
     * showNewsList then builds a new adapter.
     */
    final void initList() {
        showProgress("加载数据...");
        listView = (RefreshListView) getContentView().findViewById(R.id.news_list);
        DataRequest listRequest = new DataRequest(this, "/info/phoneInfos", null);
        firstPageRequest = this.startObjectRequest(0, this, listRequest, NewsItem.class,
                425,
                (short) 1,
                0);
        listView.setOnRefreshListener(this);
        setupListView();
    }

    /**
     * The title-bar refresh reloads the first page.
     */
    void refresh() {
        initList();
    }


    /**
     * Sends at most one cursor: maxNO when only maxNo is given, sinceNO when only sinceNo is
     * given, and none otherwise. The fetch happens on the calling thread. An ApiException is
     * swallowed and the empty list is returned.
     */
    private List fetchNews(Integer maxNo, Integer sinceNo) {
        ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
        HashMap parameters = new HashMap(1);
        // Passing both cursors or neither sends no cursor, which is the same request initList
        // makes for the first page.
        if (maxNo != null && sinceNo == null) {
            parameters.put("maxNO", maxNo);
        } else if (maxNo == null && sinceNo != null) {
            parameters.put("sinceNO", sinceNo);
        }

        DataRequest dataRequest = new DataRequest(this, "/info/phoneInfos", parameters);
        ModelFetcher fetcher = new ModelFetcher(dataRequest, NewsItem.class);
        try {
            JsonResponse jsonResponse = fetcher.fetch();
            newsItems = jsonResponse.getList();
        } catch (ApiException e) {

        }
        return newsItems;
    }

    public void setupListView() {
        listView.setFocusable(false);
        listView.setOnItemClickListener(new NewsListItemClickListener(this));
    }


    public void showNewsList() {
        hideProgress();
        if (firstPageRequest != null) {
            JsonResponse response = firstPageRequest.getModel();
            // A null model is treated as no news and only shows a toast.
            if (response == null) {
                Toast.makeText(getContentView().getContext(), "暂时没资讯", Toast.LENGTH_SHORT).show();
            } else if (response.getErrorNo() != 0) {
                this.showMessage(response.getErrorInfo());
            } else {
                newsList = response.getList();
                if (newsList != null) {
                    int listSize = newsList.size();
                    // The top item's number becomes the refresh cursor, and the bottom item's
                    // number becomes the paging cursor.
                    firstNo = ((NewsItem) newsList.get(0)).getDisplayNo();

                    lastNo = ((NewsItem) newsList.get(listSize - 1)).getDisplayNo();
                    adapter = new NewsAdapter(newsList, getContentView().getContext());
                    listView.setAdapter(adapter);
                    //当前列表没有填满一页则隐藏页脚
                    if (listSize < 20) {
                        listView.hideFooter();
                    }
                }
            }
        }
    }

    /**
     * Before the first page arrives, firstNo is null, so no cursor is sent and the first page is
     * requested again.
     */
    @Override
    public Object loadData() {
        return fetchNews(firstNo, null);
    }

    @Override
    public void onDataLoaded(Object resultObject) {
        // A null result toasts "no updates" and leaves the list and cursors as they are.
        if (resultObject == null) {
            Toast.makeText(this, "~没有更新资讯~", Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<NewsItem> items = (ArrayList<NewsItem>) resultObject;
            //保存更新的
            this.newsList.addAll(0, items);
            //定位于更新后的新的第一个资讯
            firstNo = ((NewsItem) newsList.get(0)).getDisplayNo();
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "更新了" + items.size() + "条资讯", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        // Paging asks for items after the current bottom entry on a background thread, then
        // appends them on the UI thread and moves lastNo to the new bottom.
        new Thread(new Runnable() {
            public void run() {
                final List newsItems = fetchNews(null, lastNo);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A null page means the end of the list, so the footer is hidden and no
                        // cursor changes.
                        if (newsItems == null) {
                            Toast.makeText(NewsListActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
                            listView.hideFooter();
                        } else {
                            newsList.addAll(newsItems);
                            int listSize = newsList.size();
                            // 设置列表最后一条号码
                            lastNo = ((NewsItem) newsList.get(listSize - 1)).getDisplayNo();
                            adapter.notifyDataSetChanged();
                            if (newsItems.size() < 20) {
                                // 如果本次获取到的消息数量不到20条，说明已经到达列表底部，隐藏页脚
                                listView.hideFooter();
                            } else {
                                // 否则重置页脚
                                listView.resetFooter();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public void setupTitleBar() {
        // The left button is invisible but still takes its space, while the right text button is
        // gone. The refresh image button takes its place.
        showTitleLeftButton().setVisibility(
                View.INVISIBLE);
        showTitleMiddleText().setText("财经资讯");
        getTitleRightButton().setVisibility(
                View.GONE);
        showTitleRightImageButton().setVisibility(View.VISIBLE);
        showTitleRightImageButton().setBackgroundResource(R.drawable.refresh);
        // Tapping refresh goes through NewsListRefreshClickListener.
        showTitleRightImageButton().setOnClickListener(
                new NewsListRefreshClickListener(this));
    }

    @Override
    public Handler createHandler() {
        return new NewsListMessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState, (short) 112);
        // initList finds the list view inside the content view, so it runs after onCreateActivity.
        this.initList();
    }


    @Override
    public View createContentView() {
        View contentView = this.inflateLayout(R.layout.news_list);
        this.setContentView(contentView);
        return contentView;
    }
}
