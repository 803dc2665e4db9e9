package com.raldalin.xcaimi.stub;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Virtual trading: their paths. The ledger of an account is replayed from its deals: it starts
 * with initAsset in cash (1,000,000 when the row has none); a buy takes price x count plus the fee
 * (0.1%, at least 5 yuan) and adds the shares, a sell gives the amount less the fee back. An order
 * (table "order": id, accountId, userId, code, name, side, price, count, time, status pending,
 * dealt or withdrawn) is dealt at once at the current price when its price reaches it, else it
 * stays pending, its cash (a buy) or shares (a sell) frozen until it is withdrawn. Shares bought
 * today can be sold tomorrow. Revenue: total assets (cash and shares at the current price) against
 * those at the start of the period (shares at the last price dealt before it; the previous close
 * for the day), or against initAsset for the total. Contest types: 1 vstock, 4 real, 3 challenge.
 */
public class VtradeApi {
	static final double INIT_ASSET = 1000000;

	static void register(StubServer server) {
		server.route("/vtrade/account", r -> {
			Map<String, Object> account = account(r);
			return account == null ? Reply.error(1, "该用户未参加此比赛") : Reply.data(accountInfo(r.store, account));
		});
		server.route("/vtrade/position", VtradeApi::position);
		server.route("/vtrade/getAvailableBalance", r -> {
			Map<String, Object> account = account(r);
			return account == null ? Reply.error(1, "未参加此比赛") : Reply.data(money(available(r.store, account)));
		});
		server.route("/vtrade/getCansellCount", r -> {
			Map<String, Object> account = account(r);
			return account == null ? Reply.error(1, "未参加此比赛")
					: Reply.data(String.valueOf(sellable(r.store, account, code(r.param("stockCode")))));
		});
		server.route("/vtrade/buy", r -> order(r, true));
		server.route("/vtrade/sell", r -> order(r, false));
		server.route("/vtrade/query", VtradeApi::query);
		server.route("/vtrade/withdraw", VtradeApi::withdraw);
		server.route("/vtrade/sendValidateMsg", VtradeApi::sendValidateMsg);
		server.route("/vtrade/register", VtradeApi::register);
		server.route("/vtrade/notJoinRealTip", r -> page(r, "notJoinRealTip"));
		server.route("/vtrade/guidance", r -> page(r, "guidance"));
		server.route("/vtrade/latestNotice", VtradeApi::latestNotice);
		server.route("/vtrade/getRevenue", r -> {
			Map<String, Object> account = account(r);
			return Reply.data(account == null ? "" : monthlyRank(r.store, account));
		});
		server.route("/vtrade/listTopRevenue", VtradeApi::listTopRevenue);
		server.route("/vtrade/listTurnover", VtradeApi::listTurnover);
		server.route("/vtrade/top", VtradeApi::top);
		server.route("/vtrade/winUser", r -> arena(r, 0));
		server.route("/vtrade/challengeUser", r -> arena(r, 1));
	}

	/* ---------------- the ledger ---------------- */

	static String contest(int accountType) {
		return accountType == 4 ? "real" : accountType == 3 ? "challenge" : "vstock";
	}

	static Map<String, Object> account(Store store, Object userId, int accountType) {
		return store.find("account", "userId", userId, "contest", contest(accountType));
	}

	/** the account of the sent userId and accountType */
	static Map<String, Object> account(Request r) {
		return account(r.store, r.longParam("userId", 0), r.intParam("accountType", 1));
	}

	static double init(Map<String, Object> account) {
		return account.containsKey("initAsset") ? Store.dbl(account, "initAsset") : INIT_ASSET;
	}

	static double fee(double amount) {
		return Math.max(5, Math.round(amount * 0.1) / 100.0);
	}

	/** the account's deals, oldest first */
	static List<Map<String, Object>> deals(Store store, Map<String, Object> account) {
		List<Map<String, Object>> deals = store.where("deal", "accountId", account.get("id"));
		deals.sort((a, b) -> {
			int byTime = Store.str(a, "time").compareTo(Store.str(b, "time"));
			return byTime != 0 ? byTime : Long.compare(Store.lng(a, "id"), Store.lng(b, "id"));
		});
		return deals;
	}

	/** cash and shares (code to {count, amount paid}) after the deals before the time (null: all) */
	static class Ledger {
		double cash;
		final Map<String, double[]> shares = new TreeMap<String, double[]>();
		/** deal id to {cash, count of that stock} just after it */
		final Map<Object, double[]> after = new TreeMap<Object, double[]>();
	}

	static Ledger ledger(Store store, Map<String, Object> account, String before) {
		Ledger ledger = new Ledger();
		ledger.cash = init(account);
		for (Map<String, Object> deal : deals(store, account)) {
			if (before != null && Store.str(deal, "time").compareTo(before) >= 0)
				break;
			double count = Store.dbl(deal, "count"), amount = Store.dbl(deal, "price") * count;
			double[] held = ledger.shares.computeIfAbsent(Store.str(deal, "code"), k -> new double[2]);
			if ("buy".equals(deal.get("side"))) {
				ledger.cash -= amount + fee(amount);
				held[1] += amount;
				held[0] += count;
			} else {
				ledger.cash += amount - fee(amount);
				held[1] -= held[0] > 0 ? held[1] * count / held[0] : 0;
				held[0] -= count;
			}
			ledger.after.put(Store.str(deal, "id"), new double[] { ledger.cash, held[0] });
		}
		return ledger;
	}

	/** the stock's price now (time null), else its last dealt price before the time or its previous close */
	static double price(Store store, String code, String time) {
		Map<String, Object> stock = store.find("stock", "code", code);
		if (time == null && stock != null)
			return Store.dbl(stock, "price");
		String last = "";
		double price = stock == null ? 0 : Store.dbl(stock, "preClose");
		if (time != null && time.compareTo(today()) < 0) {
			for (Map<String, Object> deal : store.where("deal", "code", code)) {
				String t = Store.str(deal, "time");
				if (t.compareTo(time) < 0 && t.compareTo(last) >= 0) {
					last = t;
					price = Store.dbl(deal, "price");
				}
			}
		}
		return price;
	}

	static double marketValue(Store store, Ledger ledger, String time) {
		double value = 0;
		for (Map.Entry<String, double[]> held : ledger.shares.entrySet()) {
			value += held.getValue()[0] * price(store, held.getKey(), time);
		}
		return value;
	}

	/** total assets at the time (null: now) */
	static double assets(Store store, Map<String, Object> account, String time) {
		Ledger ledger = ledger(store, account, time);
		return ledger.cash + marketValue(store, ledger, time);
	}

	/** start of the period: month, thisweek, day; null for total */
	static String start(String period) {
		LocalDate day = LocalDate.now();
		if ("month".equals(period))
			day = day.withDayOfMonth(1);
		else if ("thisweek".equals(period))
			day = day.with(DayOfWeek.MONDAY);
		else if (!"day".equals(period))
			return null;
		return day + " 00:00:00";
	}

	static double ratio(Store store, Map<String, Object> account, String period) {
		String start = start(period);
		double base = start == null ? init(account) : assets(store, account, start);
		return base == 0 ? 0 : (assets(store, account, null) - base) / base;
	}

	/** the contest's accounts, best revenue of the period first */
	static List<Map<String, Object>> ranked(Store store, String contest, String period) {
		List<Map<String, Object>> accounts = store.where("account", "contest", contest);
		Map<Object, Double> ratios = new TreeMap<Object, Double>();
		for (Map<String, Object> account : accounts) {
			ratios.put(Store.str(account, "id"), ratio(store, account, period));
		}
		accounts.sort((a, b) -> Double.compare(ratios.get(Store.str(b, "id")), ratios.get(Store.str(a, "id"))));
		return accounts;
	}

	static int rank(Store store, Map<String, Object> account, String period) {
		return ranked(store, Store.str(account, "contest"), period).indexOf(account) + 1;
	}

	static double frozen(Store store, Map<String, Object> account) {
		double frozen = 0;
		for (Map<String, Object> order : pending(store, account, "buy")) {
			double amount = Store.dbl(order, "price") * Store.dbl(order, "count");
			frozen += amount + fee(amount);
		}
		return frozen;
	}

	static List<Map<String, Object>> pending(Store store, Map<String, Object> account, String side) {
		List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : store.where("order", "accountId", account.get("id"))) {
			if ("pending".equals(order.get("status")) && side.equals(order.get("side")))
				orders.add(order);
		}
		return orders;
	}

	static double available(Store store, Map<String, Object> account) {
		return ledger(store, account, null).cash - frozen(store, account);
	}

	/** shares held before today, less those a pending sell holds */
	static long sellable(Store store, Map<String, Object> account, String code) {
		double[] held = ledger(store, account, today()).shares.get(code);
		long count = held == null ? 0 : (long) held[0];
		for (Map<String, Object> deal : store.where("deal", "accountId", account.get("id"))) {
			if (code.equals(deal.get("code")) && "sell".equals(deal.get("side"))
					&& Store.str(deal, "time").compareTo(today()) >= 0)
				count -= Store.lng(deal, "count");
		}
		for (Map<String, Object> order : pending(store, account, "sell")) {
			if (code.equals(order.get("code")))
				count -= Store.lng(order, "count");
		}
		return Math.max(0, count);
	}

	/* ---------------- formats ---------------- */

	static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	static String signed(double value) {
		return String.format(Locale.ROOT, "%+.2f", value);
	}

	static String pct(double ratio) {
		return String.format(Locale.ROOT, "%+.2f%%", ratio * 100);
	}

	static String today() {
		return LocalDate.now() + " 00:00:00";
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** the six digits of a code typed with or without its market */
	static String code(String code) {
		return code.replaceFirst("^(SH|SZ|sh|sz)", "");
	}

	static String userName(Store store, Object userId) {
		Map<String, Object> user = store.find("user", "id", userId);
		return user == null ? "" : Store.str(user, "nickname");
	}

	/** the account as AccountInfo reads it */
	static Map<String, Object> accountInfo(Store store, Map<String, Object> account) {
		Ledger ledger = ledger(store, account, null);
		double value = marketValue(store, ledger, null), paid = 0, most = 0, total = ledger.cash + value;
		String mostCode = "";
		for (Map.Entry<String, double[]> held : ledger.shares.entrySet()) {
			double worth = held.getValue()[0] * price(store, held.getKey(), null);
			paid += held.getValue()[1];
			if (worth > most) {
				most = worth;
				mostCode = held.getKey();
			}
		}
		Map<String, Object> stock = store.find("stock", "code", mostCode);
		Object userId = account.get("userId");
		Map<String, Object> info = Json.obj("accountId", Store.lng(account, "id"),
				"accountType", TrackApi.accountType(account), "userId", Store.lng(account, "userId"),
				"vstockZoneId", 1001, "userName", userName(store, userId), "userLink", "",
				"userHeader", "http://main.example/img/avatar/" + userId + ".png", "totalBalance", money(total),
				"availableBalance", money(ledger.cash - frozen(store, account)), "balance", money(value),
				"marketValue", money(value), "positionRatio", pct(total == 0 ? 0 : value / total),
				"CYS", pct(paid == 0 ? 0 : (value - paid) / paid), "CYSAmount", signed(value - paid),
				"initAsset", money(init(account)), "mostStockCode", mostCode, "mostStockMarketValue", money(most),
				"mostStockAbbr", stock == null ? "" : Store.str(stock, "name"));
		for (String period : new String[] { "total", "day", "thisweek", "month" }) {
			info.put(period + "IncomeRatio", pct(ratio(store, account, period)));
			info.put(period + "IncomeRank", String.valueOf(rank(store, account, period)));
		}
		return info;
	}

	/** the account's month revenue as MonthlyRank reads it */
	static Map<String, Object> monthlyRank(Store store, Map<String, Object> account) {
		Map<String, Object> info = accountInfo(store, account);
		LocalDate today = LocalDate.now();
		return Json.obj("month", today.getYear() + "年" + today.getMonthValue() + "月",
				"rate", info.get("monthIncomeRatio"), "rank", info.get("monthIncomeRank"),
				"mostStockName", info.get("mostStockAbbr"), "userId", info.get("userId"),
				"accountType", info.get("accountType"), "vstockZoneId", 1001, "accountId", info.get("accountId"),
				"userName", info.get("userName"));
	}

	/* ---------------- the paths ---------------- */

	static Reply position(Request r) {
		Map<String, Object> account = account(r);
		if (account == null)
			return Reply.error(1, "该用户未参加此比赛");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, double[]> held : ledger(r.store, account, null).shares.entrySet()) {
			double count = held.getValue()[0], paid = held.getValue()[1];
			if (count <= 0)
				continue;
			Map<String, Object> stock = r.store.find("stock", "code", held.getKey());
			double price = Store.dbl(stock, "price"), pre = Store.dbl(stock, "preClose");
			list.add(Json.obj("stockCode", held.getKey(), "stockHref", "", "stockAbbr", Store.str(stock, "name"),
					"totalCount", String.valueOf((long) count),
					"canSellCount", String.valueOf(sellable(r.store, account, held.getKey())),
					"costPrice", money(paid / count), "newPrice", money(price), "marketValue", money(price * count),
					"CYS", pct((price * count - paid) / paid), "CYSAmount", signed(price * count - paid),
					"dayWaveMotion", pct(pre == 0 ? 0 : (price - pre) / pre)));
		}
		return Reply.list(list, false);
	}

	/** an order of the logged-in user, dealt at once when its price reaches the current one */
	static Reply order(Request r, boolean buy) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		Map<String, Object> account = account(r.store, user.get("id"), r.intParam("accountType", 1));
		if (account == null)
			return Reply.error(1, "您尚未参加此比赛");
		String code = code(r.param("stockCode"));
		Map<String, Object> stock = r.store.find("stock", "code", code);
		if (stock == null || Store.lng(stock, "type") != 2)
			return Reply.error(1, "股票代码错误");
		double now = Store.dbl(stock, "price"), pre = Store.dbl(stock, "preClose"), price;
		try {
			price = Double.parseDouble(r.param(buy ? "buyPrice" : "sellPrice"));
		} catch (NumberFormatException e) {
			price = 0;
		}
		long count = r.longParam(buy ? "buyCount" : "sellCount", 0);
		double amount = price * count;
		if (now <= 0)
			return Reply.error(1, "该股票停牌");
		if (price < Math.round(pre * 90) / 100.0 || price > Math.round(pre * 110) / 100.0)
			return Reply.error(1, "委托价格超出涨跌停范围");
		if (count <= 0 || buy && count % 100 != 0)
			return Reply.error(1, "委托数量错误");
		if (buy && available(r.store, account) < amount + fee(amount))
			return Reply.error(1, "可用资金不足");
		if (!buy && sellable(r.store, account, code) < count)
			return Reply.error(1, "可卖数量不足");
		boolean dealt = buy ? price >= now : price <= now;
		Map<String, Object> order = r.store.insert("order", Json.obj("accountId", account.get("id"),
				"userId", user.get("id"), "code", code, "name", stock.get("name"), "side", buy ? "buy" : "sell",
				"price", money(price), "count", String.valueOf(count), "time", now(),
				"status", dealt ? "dealt" : "pending"));
		if (dealt) {
			r.store.insert("deal", Json.obj("accountId", account.get("id"), "userId", user.get("id"), "code", code,
					"name", stock.get("name"), "side", order.get("side"), "price", money(now),
					"count", String.valueOf(count), "time", order.get("time"), "orderId", order.get("id")));
		}
		return Reply.data(Store.str(order, "id"));
	}

	static String serviceType(Map<String, Object> row) {
		return "buy".equals(row.get("side")) ? "买入" : "卖出";
	}

	/**
	 * withdraw: the pending orders; dayconsign: today's orders; daydeal: today's deals; hisdeal:
	 * the earlier deals; balance (funds) and exchange (deliveries): every deal with the cash and
	 * shares after it. Newest first.
	 */
	static Reply query(Request r) {
		Map<String, Object> account = account(r);
		if (account == null)
			return Reply.error(1, "未参加此比赛");
		String type = r.param("queryType"), today = today();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if ("withdraw".equals(type) || "dayconsign".equals(type)) {
			List<Map<String, Object>> orders = r.store.where("order", "accountId", account.get("id"));
			orders.sort((a, b) -> Long.compare(Store.lng(b, "id"), Store.lng(a, "id")));
			for (Map<String, Object> order : orders) {
				boolean withdraw = "withdraw".equals(type);
				if (withdraw ? !"pending".equals(order.get("status")) : Store.str(order, "time").compareTo(today) < 0)
					continue;
				Map<String, Object> deal = r.store.find("deal", "orderId", order.get("id"));
				String status = deal != null ? "已成交" : "pending".equals(order.get("status")) ? "未成交" : "已撤单";
				String time = Store.str(order, "time");
				rows.add(Json.obj("stockCode", order.get("code"), "stockAbbr", order.get("name"),
						"date", time.substring(0, 10), "time", time.substring(11), "serviceType", serviceType(order),
						"consignCount", order.get("count"), "consignPrice", order.get("price"),
						"consignAmount", money(Store.dbl(order, "price") * Store.dbl(order, "count")),
						"consignId", order.get("id"), "dealCount", deal == null ? "0" : deal.get("count"),
						"dealPrice", deal == null ? "0.00" : deal.get("price"),
						"dealAmount", deal == null ? "0.00" : money(Store.dbl(deal, "price") * Store.dbl(deal, "count")),
						"status", status, "expand", withdraw ? order.get("count") : status));
			}
		} else {
			Ledger ledger = ledger(r.store, account, null);
			List<Map<String, Object>> deals = deals(r.store, account);
			Collections.reverse(deals);
			for (Map<String, Object> deal : deals) {
				boolean ofToday = Store.str(deal, "time").compareTo(today) >= 0;
				if ("daydeal".equals(type) && !ofToday || "hisdeal".equals(type) && ofToday)
					continue;
				double amount = Store.dbl(deal, "price") * Store.dbl(deal, "count");
				double[] after = ledger.after.get(Store.str(deal, "id"));
				String time = Store.str(deal, "time");
				rows.add(Json.obj("stockCode", deal.get("code"), "stockAbbr", deal.get("name"),
						"date", time.substring(0, 10), "time", time.substring(11), "serviceType", serviceType(deal),
						"consignCount", deal.get("count"), "consignPrice", deal.get("price"),
						"consignAmount", money(amount), "consignId", Store.str(deal, "orderId"),
						"dealCount", deal.get("count"), "dealPrice", deal.get("price"), "dealAmount", money(amount),
						"status", "已成交", "tax", "0.00", "commission", money(fee(amount)),
						"balance", money(after[0]), "clearAmount",
						signed("buy".equals(deal.get("side")) ? -amount - fee(amount) : amount - fee(amount)),
						"stockAmount", String.valueOf((long) after[1]), "otherAmount", "0.00",
						"expand", deal.get("count")));
			}
		}
		return Reply.page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
	}

	/** withdraws a pending order of the logged-in user, which frees its cash or shares */
	static Reply withdraw(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		Map<String, Object> order = r.store.find("order", "id", r.param("consignId"));
		if (order == null || !Store.str(order, "userId").equals(Store.str(user, "id"))
				|| !"pending".equals(order.get("status")))
			return Reply.error(1, "该委托不能撤单");
		order.put("status", "withdrawn");
		return Reply.data(Json.obj("consignId", order.get("id"), "status", "已撤单"));
	}

	static Reply sendValidateMsg(Request r) {
		String phone = r.param("mphone");
		if (!phone.matches("\\d{11}"))
			return Reply.error(1, "手机号为11位数字");
		String code = String.format("%06d", new Random().nextInt(1000000));
		r.store.table("validateCode").removeAll(r.store.where("validateCode", "mphone", phone));
		r.store.insert("validateCode", Json.obj("mphone", phone, "code", code));
		System.out.println("SMS to " + phone + ": 验证码 " + code);
		return Reply.data("");
	}

	/**
	 * Opens the user's vstock account. Logged out (userId 0), it first makes a community user,
	 * login and mobile the phone, and answers with its new password.
	 */
	static Reply register(Request r) {
		String phone = r.param("mphone"), password = "";
		Map<String, Object> sent = r.store.find("validateCode", "mphone", phone);
		if (sent == null || !Store.str(sent, "code").equals(r.param("code")))
			return Reply.error(1, "验证码错误");
		Map<String, Object> user;
		if (r.longParam("userId", 0) > 0) {
			user = r.store.find("user", "id", r.longParam("userId", 0));
			if (user == null)
				return Reply.error(1, "用户不存在");
		} else {
			if (r.store.find("user", "login", phone) != null || r.store.find("user", "mobile", phone) != null)
				return Reply.error(1, "该手机号已注册");
			password = String.valueOf(100000 + new Random().nextInt(900000));
			user = r.store.insert("user", Json.obj("login", phone, "password", password,
					"nickname", r.param("nick"), "mobile", phone, "vip", "false", "userType", "0"));
		}
		if (account(r.store, user.get("id"), 1) != null)
			return Reply.error(1, "您已报名模拟赛");
		r.store.insert("account", Json.obj("userId", Store.str(user, "id"), "contest", "vstock"));
		return Reply.data(password);
	}

	static Reply page(Request r, String name) {
		Map<String, Object> page = r.store.find("vtradePage", "name", name);
		return page == null ? Reply.error(1, "暂无内容") : Reply.data(Store.str(page, "html"));
	}

	/** the newest shown notice of the contest */
	static Reply latestNotice(Request r) {
		Map<String, Object> latest = null;
		for (Map<String, Object> notice : r.store.where("contestNotice", "status", "1")) {
			if (latest == null || Store.lng(notice, "publishTime") > Store.lng(latest, "publishTime"))
				latest = notice;
		}
		if (latest == null)
			return Reply.data("");
		return Reply.data(Json.obj("id", Store.lng(latest, "id"), "vstockZoneId", 1001,
				"title", Store.str(latest, "title"), "content", Store.str(latest, "content"),
				"publishTime", Store.lng(latest, "publishTime"), "displayNo", Store.lng(latest, "displayNo"),
				"status", 1, "noticeContentId", Store.lng(latest, "noticeContentId")));
	}

	/** the num best accounts of the contest by this month's revenue */
	static Reply listTopRevenue(Request r) {
		List<Map<String, Object>> accounts = ranked(r.store, contest(r.intParam("accountType", 1)), "month");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> account : accounts.subList(0, Math.min(r.intParam("num", 3), accounts.size()))) {
			list.add(monthlyRank(r.store, account));
		}
		return Reply.list(list, false);
	}

	/** the num latest deals of every player */
	static Reply listTurnover(Request r) {
		List<Map<String, Object>> deals = new ArrayList<Map<String, Object>>(r.store.table("deal"));
		deals.sort((a, b) -> {
			int byTime = Store.str(b, "time").compareTo(Store.str(a, "time"));
			return byTime != 0 ? byTime : Long.compare(Store.lng(b, "id"), Store.lng(a, "id"));
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> deal : deals.subList(0, Math.min(r.intParam("num", 4), deals.size()))) {
			String time = Store.str(deal, "time");
			list.add(Json.obj("time", time.substring(11, 16), "serviceType", "buy".equals(deal.get("side")) ? 1 : 2,
					"userName", userName(r.store, deal.get("userId")), "description", serviceType(deal),
					"price", Store.dbl(deal, "price"), "stockName", Store.str(deal, "name"),
					"date", time.substring(0, 10)));
		}
		return Reply.list(list, false);
	}

	/** one page of the ranking of topTab's contest (1 vstock, 2 real) for the period topType */
	static Reply top(Request r) {
		String period = r.param("topType");
		List<Map<String, Object>> accounts = ranked(r.store, r.intParam("topTab", 1) == 2 ? "real" : "vstock", period);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < accounts.size(); i++) {
			Map<String, Object> account = accounts.get(i);
			rows.add(Arrays.asList(String.valueOf(i + 1), userName(r.store, account.get("userId")),
					pct(ratio(r.store, account, period)), money(assets(r.store, account, null))));
		}
		int size = r.intParam("pageSize", 10), from = Math.max(0, (r.intParam("pageNum", 1) - 1) * size);
		return Reply.data(Json.obj("fields", Arrays.asList(Json.obj("fieldName", "排名", "fieldWidth", 40),
				Json.obj("fieldName", "用户", "fieldWidth", 80), Json.obj("fieldName", "收益率", "fieldWidth", 70),
				Json.obj("fieldName", "总资产", "fieldWidth", 90)),
				"fieldData", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
	}

	/** the arena: the champion (place 0) and the challenger (place 1) by total revenue */
	static Reply arena(Request r, int place) {
		List<Map<String, Object>> accounts = ranked(r.store, "challenge", "total");
		return Reply.data(accounts.size() <= place ? "" : accountInfo(r.store, accounts.get(place)));
	}
}
