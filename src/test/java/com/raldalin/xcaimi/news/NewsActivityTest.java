/*
 * Checks the article screen. shown waits until the WebView has been given HTML through
 * loadDataWithBaseURL and returns that HTML. The tests open an article from the news list, open
 * one while offline, ask for an id the server rejects, and open a stock's article that carries
 * time and type extras. Back returns to the list for a list article and simply finishes in the
 * stock case.
 */
package com.raldalin.xcaimi.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.RefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A news article: a finance one from the news list, a stock's one from the stock screens. */
public class NewsActivityTest extends AppTestCase {
	private static String shown(NewsActivity article) {
		ShadowWebView web = shadowOf(article.webView);
		// The body arrives asynchronously, so the last loaded data stays null until the article
		// has been fetched.
		waitFor("the article", () -> web.getLastLoadDataWithBaseURL() != null);
		return web.getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void rowOpensItsArticleAndBackReturnsToTheList() {
		NewsListActivity news = start(NewsListActivity.class);
		waitFor("the first page", () -> news.newsList != null);
		RefreshListView list = (RefreshListView) news.findViewById(R.id.news_list);
		// Position 0 is the pull-down header, so position 2 is the list's second article.
		list.performItemClick(null, 2, 2);
		// The click only records the intent, and start runs the article screen from that recorded
		// intent.
		NewsActivity article = start(NewsActivity.class, nextStarted(news));
		assertEquals("<p>央行数据显示，7月末国家外汇储备余额较上月小幅减少。</p>", shown(article));
		assertEquals("7月外汇储备小幅减少", ((TextView) article.findViewById(R.id.news_title)).getText().toString());

		article.findViewById(R.id.btn_title_left).performClick();
		assertTrue(article.isFinishing());
		Intent back = started(article, NewsListActivity.class);
	}

	@Test
	public void offlineTheBackButtonStillReturnsToTheList() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen shows a toast instead of requesting the article.
		shadowOf(cm).setActiveNetworkInfo(null);
		NewsActivity article = start(NewsActivity.class,
				new Intent(app(), NewsActivity.class).putExtra("newsId", 730L).putExtra("title", "x"));
		assertEquals("暂无可用数据网络，请稍候再试", ShadowToast.getTextOfLatestToast());
		article.findViewById(R.id.btn_title_left).performClick();
		started(article, NewsListActivity.class);
	}

	@Test
	public void anUnknownArticleShowsTheServersError() {
		NewsActivity article = start(NewsActivity.class,
				new Intent(app(), NewsActivity.class).putExtra("newsId", 1L).putExtra("title", "x"));
		waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该资讯不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// An error leaves the WebView untouched, so nothing was ever loaded into it.
		assertNull(shadowOf(article.webView).getLastLoadDataWithBaseURL());
	}

	@Test
	public void aStocksNewsItemOpensAndBackCloses() {
		// as the news panes of my-stocks and of the stock detail open it
		Intent intent = new Intent(app(), NewsActivity.class).putExtra("newsId", 731L)
				.putExtra("title", "招商银行获批发行金融债").putExtra("time", "08-08 14:05").putExtra("type", 2);
		NewsActivity article = start(NewsActivity.class, intent);
		assertEquals("<p>招商银行公告称，获准发行不超过300亿元的金融债券。</p>", shown(article));
		assertEquals("08-08 14:05", ((TextView) article.findViewById(R.id.news_publishTime)).getText().toString());

		article.findViewById(R.id.btn_title_left).performClick();
		assertTrue(article.isFinishing());
		// An article opened with type 2 finishes on back without starting the news list, unlike
		// the list article in the first test.
		assertNull(shadowOf(article).getNextStartedActivity());
	}
}
