package com.raldalin.xcaimi.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * News and F10: their paths. Tables (seed/news.tsv): news (id, displayNO, category, title, time,
 * body), stocknews (id, code, market, title, from, time, body), f10 (code, section 101..108, text).
 */
public class NewsApi {
	static void register(StubServer server) {
		server.route("/info/phoneInfos", NewsApi::phoneInfos);
		server.route("/info/phoneInfo", r -> body(r, "news"));
		server.route("/news/listStockNews", NewsApi::listStockNews);
		server.route("/news/stockNewsDetail", r -> body(r, "stocknews"));
		server.route("/quote/f10", NewsApi::f10);
	}

	/**
	 * Newest first: with maxNO the items newer than it, with sinceNO the 20 older than it, else the
	 * 20 newest.
	 */
	static Reply phoneInfos(Request r) {
		long maxNO = r.longParam("maxNO", -1);
		long sinceNO = r.longParam("sinceNO", -1);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : r.store.table("news")) {
			long no = Store.lng(row, "displayNO");
			if ((maxNO < 0 || no > maxNO) && (sinceNO < 0 || no < sinceNO))
				rows.add(row);
		}
		Collections.sort(rows, Comparator.comparingLong((Map<String, Object> row) -> Store.lng(row, "displayNO")).reversed());
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> row : maxNO < 0 ? rows.subList(0, Math.min(20, rows.size())) : rows) {
			items.add(Json.obj("id", Store.lng(row, "id"), "category", Store.str(row, "category"), "displayNO",
					Store.lng(row, "displayNO"), "title", Store.str(row, "title"), "publishTime", seconds(Store.str(row, "time"))));
		}
		return Reply.list(items, maxNO < 0 && rows.size() > items.size());
	}

	/** the HTML body of the table's row with the sent id */
	static Reply body(Request r, String table) {
		Map<String, Object> row = r.store.find(table, "id", r.longParam("id", 0));
		return row == null ? Reply.error(1, "该资讯不存在") : Reply.data(Store.str(row, "body"));
	}

	/** the stock's news (market too when sent), newest first, paged */
	static Reply listStockNews(Request r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : r.store.where("stocknews", "code", r.param("code"))) {
			if (r.param("market").isEmpty() || r.param("market").equalsIgnoreCase(Store.str(row, "market")))
				rows.add(row);
		}
		Collections.sort(rows, Comparator.comparing((Map<String, Object> row) -> Store.str(row, "time")).reversed());
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			items.add(Json.obj("title", Store.str(row, "title"), "time", Store.str(row, "time").substring(5, 16), "from",
					Store.str(row, "from"), "blogId", Store.lng(row, "id")));
		}
		return Reply.page(items, r.intParam("pageNum", 1), r.intParam("pageSize", 20));
	}

	/** the text of section "type" of stock "code" */
	static Reply f10(Request r) {
		Map<String, Object> row = r.store.find("f10", "code", r.param("code"), "section", r.param("type"));
		if (row != null)
			return Reply.data(Store.str(row, "text").replace("\\n", "\n"));
		return Reply.error(1, "暂无该股票的F10资料");
	}

	static long seconds(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}
}
