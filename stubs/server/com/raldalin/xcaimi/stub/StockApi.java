package com.raldalin.xcaimi.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * My stocks, quotes, ranking, stock detail, search and charts: their paths. Quotes come from the
 * stock table (the day's open, high, low, price, volume and amount, i.e. the market has closed at
 * 15:00); the day's minutes and the past days are walked from them deterministically.
 */
public class StockApi {
	static void register(StubServer server) {
		server.route("/quote/listSimpleRealTimeData", r -> Reply.list(briefs(r), false));
		server.route("/quote/getRealTimeData", StockApi::realTime);
		server.route("/quote/listRealTimeData", r -> {
			List<Object> quotes = new ArrayList<Object>();
			for (Map<String, Object> s : stocksOf(r))
				quotes.add(s == null ? null : quote(r.store, s));
			return Reply.list(quotes, false);
		});
		server.route("/quote/trend", StockApi::trend);
		server.route("/quote/klineCount", StockApi::kline);
		server.route("/quote/rank", StockApi::rank);
		server.route("/quote/searchStock", StockApi::search);
		server.route("/weibo/addMyStock", StockApi::addMyStock);
		server.route("/weibo/delMyStock", StockApi::delMyStock);
		server.route("/vtrade/listLatestTurnover", StockApi::latestTurnover);
		server.route("/weibo/wbOfStock", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : r.store.table("weibo")) {
				if (("," + Store.str(w, "stocks") + ",").contains("," + code(r.param("stockCode")) + ","))
					rows.add(w);
			}
			return WeiboApi.weibos(r, rows, r.user());
		});
	}

	/** the last 6 characters of a code such as "sh600036" */
	static String code(String code) {
		return code.length() > 6 ? code.substring(code.length() - 6) : code;
	}

	/** the stock of that code and market; an empty market is inferred: 6xxxxx SH, others SZ */
	static Map<String, Object> stock(Store store, String code, String market) {
		code = code(code);
		if (market.isEmpty())
			market = code.startsWith("6") ? "SH" : "SZ";
		for (Map<String, Object> s : store.where("stock", "code", code)) {
			if (Store.str(s, "market").equalsIgnoreCase(market))
				return s;
		}
		return null;
	}

	/** the stocks of "codes" and "markets" (comma-joined), one per code, null for an unknown one */
	static List<Map<String, Object>> stocksOf(Request r) {
		List<Map<String, Object>> stocks = new ArrayList<Map<String, Object>>();
		String[] markets = r.param("markets").split(",", -1);
		String[] codes = r.param("codes").split(",");
		for (int i = 0; i < codes.length; i++) {
			if (!codes[i].isEmpty())
				stocks.add(stock(r.store, codes[i], i < markets.length ? markets[i].trim() : ""));
		}
		return stocks;
	}

	static double round(double v, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(v * f) / f;
	}

	static String fmt(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** change against the previous close in percent, e.g. "1.99%" or "-0.50%" */
	static String rate(double price, double preClose) {
		return fmt(preClose == 0 ? 0 : (price - preClose) / preClose * 100) + "%";
	}

	static List<Object> briefs(Request r) {
		List<Object> list = new ArrayList<Object>();
		String[] codes = r.param("codes").split(",");
		List<Map<String, Object>> stocks = stocksOf(r);
		for (int i = 0; i < stocks.size(); i++) {
			Map<String, Object> s = stocks.get(i);
			if (s == null) {
				list.add(Json.obj("stockCode", code(codes[i]), "stockName", "", "market", "", "stockType", 2,
						"newPrice", 0, "prevClose", 0, "markup", 0, "markupRate", "", "totalAmount", 0));
				continue;
			}
			double price = Store.dbl(s, "price"), pre = Store.dbl(s, "preClose");
			list.add(Json.obj("stockCode", s.get("code"), "stockName", s.get("name"), "market", s.get("market"),
					"stockType", Store.lng(s, "type"), "newPrice", price, "prevClose", pre, "markup",
					round(price - pre, 2), "markupRate", rate(price, pre), "totalAmount", Store.dbl(s, "amount")));
		}
		return list;
	}

	/** the order book's five levels a side, drawn from the day's volume */
	static long bookCount(Map<String, Object> s, boolean buy, int level) {
		long lot = Store.lng(s, "volume") / 100 / 3000;
		return lot * (buy ? 7 - level : level + 2) + new Random(seed(s, level * (buy ? 1 : -1))).nextInt(300);
	}

	static long seed(Map<String, Object> s, long n) {
		return Store.str(s, "code").hashCode() * 1000003L + Store.str(s, "market").hashCode() * 31L + n;
	}

	/**
	 * The snapshot as both OrderBookQuote (a stock: amount in 10k yuan) and MarketBreadth (an index:
	 * amount in 100m yuan; rising and falling stocks of its market) read it.
	 */
	static Map<String, Object> quote(Store store, Map<String, Object> s) {
		boolean index = Store.lng(s, "type") == 0;
		double price = Store.dbl(s, "price"), pre = Store.dbl(s, "preClose");
		long hands = Store.lng(s, "volume") / 100;
		Map<String, Object> q = Json.obj("open", Store.dbl(s, "open"), "prevClose", pre, "maxPrice",
				Store.dbl(s, "high"), "minPrice", Store.dbl(s, "low"), "newPrice", price, "markup", round(price - pre, 2),
				"markupRate", rate(price, pre), "total", hands, "totalAmount",
				round(Store.dbl(s, "amount") / (index ? 1e8 : 1e4), 2), "nationDebtratio", 0, "currTime", 150000);
		for (int i = 1; i <= 5; i++) {
			q.put("buyPrice" + i, index ? 0 : round(price - 0.01 * i, 2));
			q.put("buyCount" + i, index ? 0 : bookCount(s, true, i));
			q.put("sellPrice" + i, index ? 0 : round(price + 0.01 * i, 2));
			q.put("sellCount" + i, index ? 0 : bookCount(s, false, i));
		}
		int rise = 0, fall = 0, total = 0;
		long buy = 0, sell = 0;
		for (Map<String, Object> o : store.where("stock", "market", s.get("market"))) {
			if (!index || Store.lng(o, "type") == 0)
				continue;
			total++;
			rise += Store.dbl(o, "price") > Store.dbl(o, "preClose") ? 1 : 0;
			fall += Store.dbl(o, "price") < Store.dbl(o, "preClose") ? 1 : 0;
			for (int i = 1; i <= 5; i++) {
				buy += bookCount(o, true, i);
				sell += bookCount(o, false, i);
			}
		}
		q.putAll(Json.obj("riseCount", rise, "fallCount", fall, "totalStock", total, "buyCount", buy, "sellCount", sell,
				"type", Store.lng(s, "type"), "lead", 0, "riseTrend", rise, "fallTrend", fall, "totalStock2", total,
				"adl", rise - fall));
		List<Map<String, Object>> days = days(s, 6);
		double before = 0;
		for (int i = 0; i < 5; i++)
			before += Store.lng(days.get(i), "volume") / 5.0;
		List<Map<String, Object>> minutes = minutes(s);
		q.put("hand", Store.lng(minutes.get(minutes.size() - 1), "volume"));
		q.put("liangbi", round(Store.lng(s, "volume") / before, 2));
		q.put("huanshou", fmt(Store.lng(s, "volume") * 100.0 / Store.lng(s, "float")) + "%");
		return q;
	}

	static Reply realTime(Request r) {
		Map<String, Object> s = stock(r.store, r.param("code"), r.param("market"));
		if (s == null)
			return Reply.error(1, "股票代码错误");
		return Reply.list(Collections.singletonList(quote(r.store, s)), false);
	}

	/**
	 * The day's 240 minutes (09:31-11:30, 13:01-15:00): a walk from the open through the day's low and
	 * high to the last price, with a small swing that never leaves low..high; volume (in lots) heavier
	 * near the open and the close, adding up to the day's volume, and the amount shared out to the day's.
	 */
	static List<Map<String, Object>> minutes(Map<String, Object> s) {
		double open = Store.dbl(s, "open"), high = Store.dbl(s, "high"), low = Store.dbl(s, "low"),
				close = Store.dbl(s, "price");
		Random random = new Random(seed(s, 0));
		int first = 20 + random.nextInt(60), second = 140 + random.nextInt(80);
		boolean rising = close >= open;
		int[] at = { 0, first, second, 240 };
		double[] knot = { open, rising ? low : high, rising ? high : low, close };
		double[] price = new double[241];
		double[] weight = new double[241];
		double weights = 0;
		for (int m = 1; m <= 240; m++) {
			int k = m <= first ? 0 : m <= second ? 1 : 2;
			double t = (m - at[k]) / (double) (at[k + 1] - at[k]);
			double swing = (high - low) * 0.06 * Math.sin(Math.PI * t) * Math.sin(m * 0.7 + first);
			price[m] = round(Math.max(low, Math.min(high, knot[k] + (knot[k + 1] - knot[k]) * t + swing)), 2);
			weight[m] = 1 + 1.5 * Math.exp(-(m - 1) / 15.0) + 0.8 * Math.exp((m - 240) / 15.0) + 0.3 * random.nextDouble();
			weights += weight[m];
		}
		long hands = Store.lng(s, "volume") / 100, left = hands;
		long[] volume = new long[241];
		double value = 0;
		for (int m = 1; m <= 240; m++) {
			volume[m] = m == 240 ? left : (long) (hands * weight[m] / weights);
			left -= volume[m];
			value += volume[m] * price[m];
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		double amount = 0, sum = 0, pre = Store.dbl(s, "preClose");
		long lots = 0;
		for (int m = 1; m <= 240; m++) {
			double a = value == 0 ? 0 : Store.dbl(s, "amount") * volume[m] * price[m] / value;
			amount += a;
			lots += volume[m];
			sum += price[m];
			// an index has no average deal price: its line is the mean of the points so far
			double average = Store.lng(s, "type") == 0 || lots == 0 ? sum / m : amount / (lots * 100);
			int clock = m <= 120 ? 9 * 60 + 30 + m : 13 * 60 + m - 120;
			list.add(Json.obj("price", price[m], "volume", volume[m], "amount", round(a, 2), "averagePrice",
					round(average, 2), "time", clock / 60 * 100 + clock % 60, "change", fmt(price[m] - pre),
					"percentChange", rate(price[m], pre)));
		}
		return list;
	}

	static Reply trend(Request r) {
		Map<String, Object> s = stock(r.store, r.param("code"), r.param("market"));
		if (s == null)
			return Reply.error(1, "股票代码错误");
		List<Map<String, Object>> points = minutes(s);
		double max = 0, min = Double.MAX_VALUE;
		long maxVolume = 0;
		for (Map<String, Object> p : points) {
			max = Math.max(max, Store.dbl(p, "price"));
			min = Math.min(min, Store.dbl(p, "price"));
			maxVolume = Math.max(maxVolume, Store.lng(p, "volume"));
		}
		double price = Store.dbl(s, "price"), pre = Store.dbl(s, "preClose");
		return Reply.data(Json.obj("stockCode", s.get("code"), "market", s.get("market"), "preClose", pre, "maxPrice",
				max, "minPrice", min, "percentChange", rate(price, pre), "change", fmt(price - pre), "maxVolume",
				maxVolume, "priceVols", points));
	}

	/**
	 * The last n trading days, oldest first, ending today (or the last weekday): today is the stock
	 * row; each earlier day closes at the next day's previous close, which is walked back with a
	 * change of up to 3%. "week" is the date of the day's Monday.
	 */
	static List<Map<String, Object>> days(Map<String, Object> s, int n) {
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar day = Calendar.getInstance();
		double close = Store.dbl(s, "price"), previous = Store.dbl(s, "preClose");
		for (int k = 0; k < n; k++) {
			while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				day.add(Calendar.DAY_OF_MONTH, -1);
			Random random = new Random(seed(s, k));
			Map<String, Object> bar;
			if (k == 0) {
				bar = Json.obj("open", Store.dbl(s, "open"), "high", Store.dbl(s, "high"), "low", Store.dbl(s, "low"),
						"close", close, "volume", Store.lng(s, "volume"), "amount", Store.dbl(s, "amount"));
			} else {
				double open = round(previous * (1 + (random.nextDouble() - 0.5) * 0.02), 2);
				double volume = Store.lng(s, "volume") * (0.6 + 0.8 * random.nextDouble());
				double high = round(Math.max(open, close) * (1 + random.nextDouble() * 0.015), 2);
				double low = round(Math.min(open, close) * (1 - random.nextDouble() * 0.015), 2);
				// the amount follows today's, scaled by volume and price level (an index has no price per share)
				bar = Json.obj("open", open, "high", high, "low", low, "close", close, "volume", (long) volume, "amount",
						round(Store.dbl(s, "amount") * volume / Store.lng(s, "volume") * (open + high + low + close) / 4
								/ Store.dbl(s, "price"), 0));
			}
			Calendar monday = (Calendar) day.clone();
			monday.add(Calendar.DAY_OF_MONTH, Calendar.MONDAY - day.get(Calendar.DAY_OF_WEEK));
			bar.put("date", Long.parseLong(format.format(day.getTime())));
			bar.put("week", Long.parseLong(format.format(monday.getTime())));
			days.add(0, bar);
			close = previous;
			previous = round(close / (1 + (random.nextDouble() - 0.5) * 0.06), 2);
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		return days;
	}

	static double average(List<Map<String, Object>> bars, int end, int n, String field) {
		if (end + 1 < n)
			return 0;
		double sum = 0;
		for (int i = end - n + 1; i <= end; i++)
			sum += Store.dbl(bars.get(i), field);
		return round(sum / n, 2);
	}

	/**
	 * The last "count" bars of "period" (d, w, m), oldest first, with their moving averages (0 where
	 * the history is too short); volume in lots, money in 10k yuan.
	 */
	static Reply kline(Request r) {
		Map<String, Object> s = stock(r.store, r.param("code"), r.param("market"));
		if (s == null)
			return Reply.error(1, "股票代码错误");
		int count = Math.max(1, r.intParam("count", 30));
		String period = r.param("period");
		int length = "m".equals(period) ? 21 : "w".equals(period) ? 5 : 1;
		Map<Long, Map<String, Object>> grouped = new LinkedHashMap<Long, Map<String, Object>>();
		for (Map<String, Object> day : days(s, (count + 60) * length + length)) {
			long key = "m".equals(period) ? Store.lng(day, "date") / 100 : "w".equals(period) ? Store.lng(day, "week")
					: Store.lng(day, "date");
			Map<String, Object> bar = grouped.get(key);
			if (bar == null) {
				grouped.put(key, new LinkedHashMap<String, Object>(day));
			} else {
				bar.put("high", Math.max(Store.dbl(bar, "high"), Store.dbl(day, "high")));
				bar.put("low", Math.min(Store.dbl(bar, "low"), Store.dbl(day, "low")));
				bar.put("close", day.get("close"));
				bar.put("date", day.get("date"));
				bar.put("volume", Store.lng(bar, "volume") + Store.lng(day, "volume"));
				bar.put("amount", Store.dbl(bar, "amount") + Store.dbl(day, "amount"));
			}
		}
		List<Map<String, Object>> bars = new ArrayList<Map<String, Object>>(grouped.values());
		bars = bars.subList(1, bars.size()); // the oldest group may be cut short
		List<Object> shown = new ArrayList<Object>();
		double height = 0, low = Double.MAX_VALUE;
		long maxTotal = 0;
		for (int i = Math.max(1, bars.size() - count); i < bars.size(); i++) {
			Map<String, Object> b = bars.get(i);
			double close = Store.dbl(b, "close"), before = Store.dbl(bars.get(i - 1), "close");
			Map<String, Object> bar = Json.obj("date", Store.lng(b, "date"), "openPrice", b.get("open"), "maxPrice",
					b.get("high"), "minPrice", b.get("low"), "closePrice", close, "money",
					Math.round(Store.dbl(b, "amount") / 1e4), "total", Store.lng(b, "volume") / 100, "change",
					fmt(close - before), "percenteChange", rate(close, before), "MA5", average(bars, i, 5, "close"), "MA10",
					average(bars, i, 10, "close"), "MA20", average(bars, i, 20, "close"), "MA60",
					average(bars, i, 60, "close"), "MAVOL5", average(bars, i, 5, "volume") / 100, "MAVOL10",
					average(bars, i, 10, "volume") / 100);
			for (String f : new String[] { "maxPrice", "minPrice", "MA5", "MA10", "MA20", "MA60" }) {
				if (Store.dbl(bar, f) > 0) {
					height = Math.max(height, Store.dbl(bar, f));
					low = Math.min(low, Store.dbl(bar, f));
				}
			}
			maxTotal = Math.max(maxTotal, Store.lng(bar, "total"));
			shown.add(bar);
		}
		return Reply.data(Json.obj("startDate", ((Map<?, ?>) shown.get(0)).get("date"), "endDate",
				((Map<?, ?>) shown.get(shown.size() - 1)).get("date"), "stockCode", s.get("code"), "stockName",
				s.get("name"), "type", Store.lng(s, "type"), "height", height, "low", height > low ? low : height - 0.01,
				"maxTotal", maxTotal, "ansDayData", shown));
	}

	/** the shares of the scope's market (4353 SH, 4609 SZ) by change, "order" 1 largest first */
	static Reply rank(Request r) {
		long scope = r.longParam("stockScope", 0);
		String market = scope == 4353 ? "SH" : scope == 4609 ? "SZ" : "";
		List<Map<String, Object>> stocks = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : r.store.where("stock", "market", market)) {
			if (Store.lng(s, "type") != 0)
				stocks.add(s);
		}
		int order = r.intParam("order", 1) == -1 ? 1 : -1;
		stocks.sort((a, b) -> order * Double.compare(change(a), change(b)));
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> s : stocks) {
			double change = round(change(s), 2);
			rows.add(Json.obj("stockCode", s.get("code"), "marketType", s.get("market"), "stockName", s.get("name"),
					"stockType", Store.lng(s, "type"), "column", (change > 0 ? "+" : "") + fmt(change) + "%",
					"currentPrice", Store.dbl(s, "price"), "markup", change));
		}
		return Reply.page(rows, r.intParam("pageNum", 1), r.intParam("reqNum", 20));
	}

	static double change(Map<String, Object> s) {
		return (Store.dbl(s, "price") - Store.dbl(s, "preClose")) / Store.dbl(s, "preClose") * 100;
	}

	/** securities whose code, pinyin initials or name contain the key, one page */
	static Reply search(Request r) {
		String key = r.param("key").trim().toUpperCase();
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> s : r.store.table("stock")) {
			if (!key.isEmpty() && (Store.str(s, "code").contains(key) || Store.str(s, "pinyin").toUpperCase().contains(key)
					|| Store.str(s, "name").contains(key)))
				found.add(Json.obj("code", s.get("code"), "name", s.get("name"), "py",
						Store.str(s, "pinyin").toLowerCase(), "market", s.get("market"), "stockType",
						Store.lng(s, "type"), "alias", "", "customCode", "", "stockStatus", 0));
		}
		return Reply.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 20));
	}

	/** adds the stock to the logged-in user's server-side list, once */
	static Reply addMyStock(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		Map<String, Object> s = stock(r.store, r.param("stockCode"), r.param("marketType"));
		if (s == null)
			return Reply.error(1, "股票代码错误");
		for (Map<String, Object> m : r.store.where("mystock", "userId", user.get("id"))) {
			if (s.get("code").equals(m.get("code")) && s.get("market").equals(m.get("market")))
				return Reply.data("");
		}
		r.store.table("mystock").add(Json.obj("userId", Store.str(user, "id"), "code", s.get("code"), "market",
				s.get("market"), "type", Store.str(s, "type"), "name", s.get("name"), "addDate",
				String.valueOf(System.currentTimeMillis() / 1000), "addPrice", Store.str(s, "price")));
		return Reply.data("");
	}

	static Reply delMyStock(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		String code = code(r.param("stockCode"));
		r.store.table("mystock").removeIf(m -> Store.str(m, "userId").equals(Store.str(user, "id"))
				&& code.equals(m.get("code")) && r.param("marketType").equalsIgnoreCase(Store.str(m, "market")));
		return Reply.data("");
	}

	/** the newest deals in the stock, of real accounts only when "type" is 2 */
	static Reply latestTurnover(Request r) {
		Map<String, Object> s = stock(r.store, r.param("code"), r.param("market"));
		List<Map<String, Object>> deals = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : r.store.where("deal", "code", s == null ? "" : s.get("code"))) {
			Map<String, Object> account = r.store.find("account", "id", d.get("accountId"));
			if (!"2".equals(r.param("type")) || (account != null && "real".equals(account.get("contest"))))
				deals.add(d);
		}
		deals.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> d : deals.subList(0, Math.min(20, deals.size()))) {
			Map<String, Object> user = r.store.find("user", "id", d.get("userId"));
			boolean buy = "buy".equals(d.get("side"));
			String time = Store.str(d, "time");
			list.add(Json.obj("time", time.substring(11, 16), "date", time.substring(5, 10), "serviceType", buy ? 1 : 2,
					"userName", user == null ? "" : Store.str(user, "nickname"), "description",
					(buy ? "买入 " : "卖出 ") + Store.str(d, "count") + "股", "price", Store.dbl(d, "price"), "stockName",
					Store.str(s, "name")));
		}
		return Reply.list(list, false);
	}
}
