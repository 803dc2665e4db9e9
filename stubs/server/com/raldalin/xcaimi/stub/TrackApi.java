package com.raldalin.xcaimi.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tracking traders: their paths. Relations are the shared track table (userId tracks targetId),
 * trades the filled deals of the virtual ledger. A trader is a user with a contest account; the
 * zone sent (1001, or 0 from a row that had none) is not told apart.
 */
public class TrackApi {
	static final int LIMIT = 20;

	static void register(StubServer server) {
		server.route("/track/myTrackCount",
				r -> Reply.data(String.valueOf(r.store.where("track", "userId", id(r, "userId")).size())));
		server.route("/track/myTrackUsers", TrackApi::myTrackUsers);
		server.route("/track/myTrackTurnovers", TrackApi::myTrackTurnovers);
		server.route("/track/hotTrackUsers", TrackApi::hotTrackUsers);
		server.route("/track/hotTrackTurnovers", TrackApi::hotTrackTurnovers);
		server.route("/track/search", TrackApi::search);
		server.route("/track/track", TrackApi::track);
		server.route("/track/unTrack", TrackApi::unTrack);
		server.route("/track/isTracked",
				r -> Reply.data(tracks(r.store, id(r, "destUId"), id(r, "srcUId")) ? "1" : "0"));
	}

	/** the parameter as a user id, "0" when missing */
	static String id(Request r, String name) {
		return String.valueOf(r.longParam(name, 0));
	}

	public static boolean tracks(Store store, String userId, Object targetId) {
		return store.find("track", "userId", userId, "targetId", targetId) != null;
	}

	static Reply myTrackUsers(Request r) {
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : r.store.where("track", "userId", id(r, "userId"))) {
			Map<String, Object> user = r.store.find("user", "id", t.get("targetId"));
			if (user != null)
				users.add(userJson(r.store, user, id(r, "userId")));
		}
		return Reply.list(users, false);
	}

	static Reply myTrackTurnovers(Request r) {
		List<Object> targets = new ArrayList<Object>();
		for (Map<String, Object> t : r.store.where("track", "userId", id(r, "userId"))) {
			targets.add(Store.str(t, "targetId"));
		}
		return turnovers(r.store, targets);
	}

	/** traders, the most tracked first */
	static Reply hotTrackUsers(Request r) {
		List<Map<String, Object>> traders = hotTraders(r.store);
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : traders.subList(0, Math.min(LIMIT, traders.size()))) {
			users.add(userJson(r.store, user, id(r, "userId")));
		}
		return Reply.list(users, false);
	}

	/** the latest trades of the traders somebody tracks */
	static Reply hotTrackTurnovers(Request r) {
		List<Object> targets = new ArrayList<Object>();
		for (Map<String, Object> user : hotTraders(r.store)) {
			if (!r.store.where("track", "targetId", user.get("id")).isEmpty())
				targets.add(Store.str(user, "id"));
		}
		return turnovers(r.store, targets);
	}

	/** traders whose name holds the key, case-insensitive */
	static Reply search(Request r) {
		String key = r.param("key").trim().toLowerCase();
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : r.store.table("user")) {
			if (!key.isEmpty() && isTrader(r.store, user) && Store.str(user, "nickname").toLowerCase().contains(key))
				users.add(userJson(r.store, user, id(r, "userId")));
		}
		return Reply.list(users, false);
	}

	/** destUId tracks srcUId: "0" done (also when already so), "1" when it cannot be */
	static Reply track(Request r) {
		String src = id(r, "srcUId"), dest = id(r, "destUId");
		if (src.equals(dest) || r.store.find("user", "id", src) == null || r.store.find("user", "id", dest) == null)
			return Reply.data("1");
		if (!tracks(r.store, dest, src))
			r.store.insert("track", Json.obj("userId", dest, "targetId", src));
		return Reply.data("0");
	}

	static Reply unTrack(Request r) {
		String src = id(r, "srcUId"), dest = id(r, "destUId");
		if (r.store.find("user", "id", dest) == null)
			return Reply.data("1");
		for (Iterator<Map<String, Object>> it = r.store.table("track").iterator(); it.hasNext();) {
			Map<String, Object> t = it.next();
			if (dest.equals(Store.str(t, "userId")) && src.equals(Store.str(t, "targetId")))
				it.remove();
		}
		return Reply.data("0");
	}

	static boolean isTrader(Store store, Map<String, Object> user) {
		return !store.where("account", "userId", user.get("id")).isEmpty();
	}

	static List<Map<String, Object>> hotTraders(Store store) {
		List<Map<String, Object>> traders = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : store.table("user")) {
			if (isTrader(store, user))
				traders.add(user);
		}
		traders.sort((a, b) -> store.where("track", "targetId", b.get("id")).size()
				- store.where("track", "targetId", a.get("id")).size());
		return traders;
	}

	/** the users' latest deals, newest first, as TurnoverRecord reads them */
	static Reply turnovers(Store store, List<Object> userIds) {
		List<Map<String, Object>> deals = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> deal : store.table("deal")) {
			if (userIds.contains(Store.str(deal, "userId")))
				deals.add(deal);
		}
		deals.sort((a, b) -> {
			int byTime = Store.str(b, "time").compareTo(Store.str(a, "time"));
			return byTime != 0 ? byTime : Long.compare(Store.lng(b, "id"), Store.lng(a, "id"));
		});
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> deal : deals.subList(0, Math.min(LIMIT, deals.size()))) {
			Map<String, Object> user = store.find("user", "id", deal.get("userId"));
			Map<String, Object> stock = store.find("stock", "code", deal.get("code"));
			double zf = stock == null ? 0
					: (Store.dbl(stock, "price") - Store.dbl(stock, "preClose")) * 100 / Store.dbl(stock, "preClose");
			records.add(Json.obj("userId", Store.lng(deal, "userId"),
					"userName", user == null ? "" : Store.str(user, "nickname"),
					"stockCode", Store.str(deal, "code"), "stockName", Store.str(deal, "name"),
					"turnoverTime", seconds(Store.str(deal, "time")),
					"serviceType", "buy".equals(deal.get("side")) ? 1 : 2, "zf", Math.round(zf * 100) / 100.0,
					"accountType", accountType(store.find("account", "id", deal.get("accountId"))),
					"turnoverPrice", Store.dbl(deal, "price")));
		}
		return Reply.list(records, false);
	}

	static long seconds(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (ParseException e) {
			return System.currentTimeMillis() / 1000;
		}
	}

	/** 1 模拟赛, 3 擂台赛, 4 实盘赛 */
	static int accountType(Map<String, Object> account) {
		String contest = account == null ? "" : Store.str(account, "contest");
		return "real".equals(contest) ? 4 : "challenge".equals(contest) ? 3 : 1;
	}

	/**
	 * A user as TrackedUser reads it, seen from the viewer. The account shown is the one of the
	 * user's latest deal (else the first one), with its total revenue as the vtrade ledger counts it.
	 */
	static Map<String, Object> userJson(Store store, Map<String, Object> user, String viewerId) {
		Object id = user.get("id");
		Map<String, Object> account = null;
		String latest = "";
		for (Map<String, Object> deal : store.where("deal", "userId", id)) {
			if (Store.str(deal, "time").compareTo(latest) > 0) {
				latest = Store.str(deal, "time");
				account = store.find("account", "id", deal.get("accountId"));
			}
		}
		if (account == null)
			account = store.find("account", "userId", id);
		return Json.obj("userId", Long.parseLong(String.valueOf(id)), "userName", Store.str(user, "nickname"),
				"userHeader", "http://main.example/img/avatar/" + id + ".png",
				"trackCount", store.where("track", "targetId", id).size(), "isTrack", tracks(store, viewerId, id),
				"accountType", accountType(account),
				"yield", VtradeApi.pct(account == null ? 0 : VtradeApi.ratio(store, account, "total")),
				"vstockZoneId", 1001L);
	}
}
