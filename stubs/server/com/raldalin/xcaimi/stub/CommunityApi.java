/*
 * Answers the community's message, search, collected-stock, promotion and notice requests from the
 * shared Store, once register has mapped the eight paths onto the server. Each handler reads the
 * token's user or a user id from the request, walks a table, builds the JSON maps the app expects,
 * and returns them through Reply, usually one page of them. Messages, weibos, promotions and
 * notices go through newestFirst, which copies the table and sorts it by time descending, then by
 * id descending. myMsg, speakMsg, sendMsg and notices answer notLoggedIn without a token user, and
 * myStock does the same for type 1.
 */
package com.raldalin.xcaimi.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The community's private messages, search, collected stocks, promotions and notices: their paths.
 * Own tables: message (id, fromId, toId, text, time), promotion (id, title, abstract, time, url),
 * notice (id, userId (0: every user), type (2: about the weibo contentId), time, read, contentId,
 * url, content).
 */
public class CommunityApi {
	static void register(StubServer server) {
		server.route("/weibo/myMsg", CommunityApi::myMsg);
		server.route("/weibo/speakMsg", CommunityApi::speakMsg);
		server.route("/weibo/sendMsg", CommunityApi::sendMsg);
		server.route("/weibo/searchUser", CommunityApi::searchUser);
		server.route("/weibo/searchStatus", CommunityApi::searchStatus);
		server.route("/weibo/myStock", CommunityApi::myStock);
		server.route("/promotion/list", CommunityApi::promotions);
		server.route("/notice/list", CommunityApi::notices);
	}

	/** rows of the table, newest first: by time, then by id */
	static List<Map<String, Object>> newestFirst(Store store, String table) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.table(table));
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int c = Store.str(b, "time").compareTo(Store.str(a, "time"));
				return c != 0 ? c : Long.compare(Store.lng(b, "id"), Store.lng(a, "id"));
			}
		});
		return rows;
	}

	/** one entry per conversation of the user: its latest message and how many it holds */
	static Reply myMsg(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		String myId = Store.str(me, "id");
		HomeApi.markSeen(r.store, me, "msg");
		Map<String, Map<String, Object>> latest = new LinkedHashMap<String, Map<String, Object>>();
		Map<String, Integer> talks = new LinkedHashMap<String, Integer>();
		for (Map<String, Object> m : newestFirst(r.store, "message")) {
			String other = myId.equals(m.get("fromId")) ? Store.str(m, "toId")
					: myId.equals(m.get("toId")) ? Store.str(m, "fromId") : null;
			if (other == null)
				continue;
			if (!latest.containsKey(other))
				latest.put(other, m);
			talks.put(other, talks.containsKey(other) ? talks.get(other) + 1 : 1);
		}
		List<Object> items = new ArrayList<Object>();
		for (Map.Entry<String, Map<String, Object>> e : latest.entrySet()) {
			Map<String, Object> m = e.getValue();
			Map<String, Object> from = CoreApi.userJson(r.store, r.store.find("user", "id", m.get("fromId")), me);
			Map<String, Object> to = CoreApi.userJson(r.store, r.store.find("user", "id", m.get("toId")), me);
			items.add(Json.obj("id", Store.lng(m, "id"), "sender", Json.obj("userIcon50Path", from.get("portraitURL")),
					"recipient", Json.obj("userIcon50Path", to.get("portraitURL")), "sender_id", Store.lng(m, "fromId"),
					"sender_screen_name", from.get("nickname"), "isSenderVip", from.get("vip"),
					"recipient_id", Store.lng(m, "toId"), "recipient_screen_name", to.get("nickname"),
					"isRecipientVip", to.get("vip"), "talkCount", talks.get(e.getKey()), "text", m.get("text"),
					"time", m.get("time"), "type", 0));
		}
		return Reply.page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
	}

	/** the messages between the user and receiveUserId, newest first, one page */
	static Reply speakMsg(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		Map<String, Object> friend = r.store.find("user", "id", r.param("receiveUserId"));
		if (friend == null)
			return Reply.error(1, "该用户不存在");
		String a = Store.str(me, "id"), b = Store.str(friend, "id");
		List<Object> messages = new ArrayList<Object>();
		for (Map<String, Object> m : newestFirst(r.store, "message")) {
			if (a.equals(m.get("fromId")) && b.equals(m.get("toId")) || b.equals(m.get("fromId")) && a.equals(m.get("toId")))
				messages.add(Json.obj("contentId", Store.lng(m, "id"), "fromUId", Store.lng(m, "fromId"),
						"toUId", Store.lng(m, "toId"), "text", m.get("text"), "pubTime", m.get("time")));
		}
		int pageNo = r.intParam("pageNo", 1), pageSize = r.intParam("pageSize", 20);
		int from = Math.min(messages.size(), Math.max(0, (pageNo - 1) * pageSize));
		int to = Math.min(messages.size(), from + pageSize);
		boolean hasMore = to < messages.size();
		return Reply.data(Json.obj("messages", messages.subList(from, to), "friend", CoreApi.userJson(r.store, friend, me),
				"myself", CoreApi.userJson(r.store, me, me), "count", messages.size(), "hasMore", hasMore), hasMore);
	}

	/** stores the message and answers its new id */
	static Reply sendMsg(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		Map<String, Object> to = r.store.find("user", "id", r.param("receiveUserId"));
		if (to == null)
			return Reply.error(1, "该用户不存在");
		if (to == me)
			return Reply.error(2, "不能给自己发私信");
		if (r.param("text").trim().isEmpty())
			return Reply.error(3, "私信内容不能为空");
		Map<String, Object> m = r.store.insert("message", Json.obj("fromId", me.get("id"), "toId", to.get("id"),
				"text", r.param("text"), "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return Reply.data(Store.str(m, "id"));
	}

	/** users whose nickname contains key, as seen by currUserId (or the token's user) */
	static Reply searchUser(Request r) {
		Map<String, Object> viewer = r.user();
		if (viewer == null)
			viewer = r.store.find("user", "id", r.param("currUserId"));
		String key = r.param("key").trim().toLowerCase();
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> u : r.store.table("user")) {
			if (Store.str(u, "nickname").toLowerCase().contains(key))
				found.add(CoreApi.userJson(r.store, u, viewer));
		}
		return Reply.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 20));
	}

	/** weibos whose text contains key, newest first, isFavorite for userId */
	static Reply searchStatus(Request r) {
		Map<String, Object> viewer = r.store.find("user", "id", r.param("userId"));
		String key = r.param("key").trim().toLowerCase();
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> w : newestFirst(r.store, "weibo")) {
			if (Store.str(w, "text").toLowerCase().contains(key))
				found.add(WeiboApi.weiboJson(r.store, w, viewer));
		}
		return Reply.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 20));
	}

	/** the stocks a user collected: type 1 the token's user, 2 userId's */
	static Reply myStock(Request r) {
		Map<String, Object> user = "2".equals(r.param("type")) ? r.store.find("user", "id", r.param("userId")) : r.user();
		if (user == null)
			return "2".equals(r.param("type")) ? Reply.error(1, "该用户不存在") : Reply.notLoggedIn();
		List<Object> stocks = new ArrayList<Object>();
		for (Map<String, Object> s : r.store.where("mystock", "userId", user.get("id"))) {
			Map<String, Object> quote = StockApi.stock(r.store, Store.str(s, "code"), Store.str(s, "market"));
			stocks.add(Json.obj("code", s.get("code"), "name", s.get("name"),
					"py", quote == null ? "" : Store.str(quote, "pinyin").toLowerCase(), "market", s.get("market"),
					"stockType", Store.lng(s, "type"), "alias", "", "customCode", "", "stockStatus", 0));
		}
		return Reply.list(stocks, false);
	}

	static Reply promotions(Request r) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> p : newestFirst(r.store, "promotion")) {
			items.add(Json.obj("id", Store.lng(p, "id"), "title", p.get("title"), "abstractContent", p.get("abstract"),
					"publishTime", p.get("time"), "originalUrl", p.get("url")));
		}
		return Reply.page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 8));
	}

	/** the user's notices and those for every user, newest first */
	static Reply notices(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> n : newestFirst(r.store, "notice")) {
			if (Store.lng(n, "userId") == 0 || Store.str(n, "userId").equals(me.get("id")))
				items.add(Json.obj("id", Store.lng(n, "id"), "userId", Store.lng(n, "userId"), "type", Store.lng(n, "type"),
						"issueTime", n.get("time"), "readFlag", Store.lng(n, "read"), "contentId", Store.str(n, "contentId"),
						"contentUrl", Store.str(n, "url"), "content", n.get("content")));
		}
		return Reply.page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 8));
	}
}
