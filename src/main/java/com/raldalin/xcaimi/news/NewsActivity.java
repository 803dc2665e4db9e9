/*
 * Shows one news article. The title and time come from the intent, and the body HTML is fetched in
 * onResume and drawn by showArticle. A type 1 article is requested from /info/phoneInfo and a type
 * 2 article from /news/stockNewsDetail. Both send newsId as "id" and are queued on TaskQueue as a
 * JsonTask. onNewIntent replaces the stored intent so the next onResume loads the newer article.
 */
package com.raldalin.xcaimi.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

import java.util.HashMap;

public class NewsActivity extends SuperActivity {
    WebView webView;
    private TextView titleView;
    private TextView publishTimeView;
    ProgressBar progressBar;
    private String title;
    private String publishTime;

    /**
     * The last article task queued; showArticle does nothing while this is null.
     */
    private JsonTask articleRequest;
    int newsType;


    private void initArticleTitleBar() {
        showTitleLeftButton().setText("返回");
        showTitleLeftButton().setOnClickListener(new NewsBackClickListener(NewsActivity.this));
        showTitleMiddleText().setText("资讯正文");
        showTitleRightButton().setVisibility(View.INVISIBLE);

    }

    /**
     * Returns silently if no task was queued or the task has no model yet. A nonzero errorNo shows
     * the error info instead of the page.
     */
    public void showArticle() {
        if (articleRequest != null) {
            JsonResponse response = articleRequest.getModel();
            if (response != null) {
                if (response.getErrorNo() != 0) {
                    showMessage(response.getErrorInfo());
                } else {
                    String html = response.getData().toString();
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // The HTML string is loaded directly with no base URL rather than by
                    // navigating to an address.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
            }
        }
    }

    @Override
    public void setupTitleBar() {
        initArticleTitleBar();
    }

    @Override
    public Handler createHandler() {
        return new NewsMessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState, (short) 112);
        webView = (WebView) getContentView().findViewById(R.id.news_web);
        titleView = (TextView) getContentView().findViewById(R.id.news_title);
        publishTimeView = (TextView) getContentView().findViewById(R.id.news_publishTime);

        progressBar = (ProgressBar) getContentView().findViewById(R.id.w_p);
        // Set up as a determinate bar from 0 to 100 for page-load progress.
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        // Both clients get this activity so they can reach its views, such as progressBar.
        webView.setWebChromeClient(new NewsWebChromeClient(NewsActivity.this));
        //覆盖WebView默认通过第三方或者系统浏览器打开网页的行为
        webView.setWebViewClient(new NewsWebViewClient(NewsActivity.this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the first intent, so a
        // reused activity would show the old article.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing type defaults to 1; the back button reads it online and offline.
        newsType = getIntent().getIntExtra("type", 1);
        // Without network, nothing is requested and a no-network toast is shown.
        if (!this.isNetworkConnected()) {
            this.showLongToast("暂无可用数据网络，请稍候再试");
        } else {
            Intent intent = getIntent();
            this.title = intent.getStringExtra("title");
            this.publishTime = intent.getStringExtra("time");
            titleView.setText(title);
            publishTimeView.setText(publishTime);
            // A missing newsId defaults to 1.
            Long newsId = intent.getLongExtra("newsId", 1);
            // Types other than 1 and 2 queue nothing and leave any earlier articleRequest in
            // place.
            if (newsType == 1) {
                HashMap parameters = new HashMap();
                parameters.put("id", newsId);
                DataRequest dataRequest = new DataRequest(this, "/info/phoneInfo", parameters);
                // Both types use identical JsonTask arguments; only the endpoint differs.
                articleRequest = new JsonTask(0, this,
                        dataRequest, String.class,
                        426,
                        (short) 1, 0);
                TaskQueue.getInstance().enqueue(articleRequest);
            } else if (newsType == 2) {//个股新闻
                HashMap parameters = new HashMap();
                parameters.put("id", newsId);
                DataRequest dataRequest = new DataRequest(this, "/news/stockNewsDetail", parameters);
                articleRequest = new JsonTask(0, this,
                        dataRequest, String.class,
                        426,
                        (short) 1, 0);
                TaskQueue.getInstance().enqueue(articleRequest);
            }
        }
    }


    @Override
    public View createContentView() {
        View contentView = this.inflateLayout(R.layout.news);
        this.setContentView(contentView);
        return contentView;
    }

    @Override
    public void onActivityReady() {

    }
}
