/*
 * Serves the micro-blog paths of the stub server: register binds each path to a handler, and every
 * handler reads request parameters, looks up or changes rows in the Store tables (weibo, comment,
 * like, favorite, follow, user, stock), and answers with a Reply. Most handlers first resolve the
 * caller and return a not-logged-in reply without one. Lists come back sorted by descending id and
 * cut to one page by pageNo and pageSize, and weiboJson and commentJson build each row's fields.
 * Counts such as forwards, favorites, comments and likes are recounted from the tables on every
 * call.
 */
package com.raldalin.xcaimi.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The micro-blog screens: their paths.
 */
public class WeiboApi {
	static void register(StubServer server) {
		server.route("/weibo/showStatus", WeiboApi::showStatus);
		server.route("/weibo/commentsOfWeibo", WeiboApi::commentsOfWeibo);
		server.route("/weibo/recommend", WeiboApi::recommend);
		server.route("/weibo/createFavorite", r -> favorite(r, true));
		server.route("/weibo/destroyFavorite", r -> favorite(r, false));
		server.route("/weibo/editWeibo", WeiboApi::editWeibo);
		server.route("/weibo/showBlog", WeiboApi::showBlog);
		server.route("/weibo/showStockByUser", WeiboApi::showStockByUser);
		server.route("/weibo/myWeibo", WeiboApi::myWeibo);
		server.route("/weibo/myCollections", WeiboApi::myCollections);
		server.route("/weibo/myFollowers", r -> friends(r, "targetId", "userId"));
		server.route("/weibo/myAttention", r -> friends(r, "userId", "targetId"));
		server.route("/weibo/createFriendship", r -> friendship(r, true));
		server.route("/weibo/destroyFriendship", r -> friendship(r, false));
		server.route("/weibo/myComment", WeiboApi::myComment);
		server.route("/weibo/getMentions", WeiboApi::getMentions);
		server.route("/weibo/latestWeiboes", WeiboApi::latestWeiboes);
	}

	/** the caller: by accessToken, or by currUserId where a screen sends only that */
	static Map<String, Object> caller(Request r) {
		Map<String, Object> user = r.user();
		if (user == null && !r.param("currUserId").isEmpty())
			user = r.store.find("user", "id", r.param("currUserId"));
		return user;
	}

	static Reply showStatus(Request r) {
		Map<String, Object> weibo = r.store.find("weibo", "id", r.param("wbid"));
		if (weibo == null)
			return Reply.error(1, "该微博不存在或已被删除");
		return Reply.list(Collections.singletonList(weiboJson(r.store, weibo, r.user())), false);
	}

	/** newest first; also readable as a Weibo (wbid, time, quoteWbId = the weibo commented) */
	static Reply commentsOfWeibo(Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : newestFirst(r.store.where("comment", "weiboId", r.param("wbid")))) {
			list.add(commentJson(r.store, c));
		}
		return Reply.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
	}

	/** 赞: the answer is the new agree count */
	static Reply recommend(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		Map<String, Object> weibo = r.store.find("weibo", "id", r.param("wbid"));
		if (weibo == null)
			return Reply.error(1, "该微博不存在或已被删除");
		if (r.store.find("like", "userId", me.get("id"), "weiboId", weibo.get("id")) != null)
			return Reply.error(1, "您已赞同过该微博");
		r.store.insert("like", Json.obj("userId", me.get("id"), "weiboId", weibo.get("id")));
		return Reply.data(String.valueOf(r.store.where("like", "weiboId", weibo.get("id")).size()));
	}

	static Reply favorite(Request r, boolean add) {
		Map<String, Object> me = caller(r);
		if (me == null)
			return Reply.notLoggedIn();
		Map<String, Object> weibo = r.store.find("weibo", "id", r.param("wbid"));
		if (weibo == null)
			return Reply.error(1, "该微博不存在或已被删除");
		Map<String, Object> row = r.store.find("favorite", "userId", me.get("id"), "weiboId", weibo.get("id"));
		if (add && row != null)
			return Reply.error(1, "您已经收藏过该微博");
		if (!add && row == null)
			return Reply.error(1, "您还没有收藏该微博");
		if (add)
			r.store.insert("favorite", Json.obj("userId", me.get("id"), "weiboId", weibo.get("id")));
		else
			r.store.table("favorite").remove(row);
		return Reply.data(String.valueOf(r.store.where("favorite", "weiboId", weibo.get("id")).size()));
	}

	/**
	 * type 1 a new weibo; 2, 5, 6, 8 forward weiboId (5 and 8 also comment on it, 6 and 8 also on
	 * the weibo it forwards); 3, 4, 7, 9 comment on weiboId (4 and 9 also forward it, 7 and 9 also
	 * comment on the weibo it forwards); 10, 11 reply to comment cid of weiboId (11 also forwards it).
	 * The answer is the id of the new weibo or comment.
	 */
	static Reply editWeibo(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		String text = r.param("text").trim();
		int type = r.intParam("type", 1);
		if (text.isEmpty())
			return Reply.error(1, "内容不能为空");
		if (type == 1)
			return Reply.data(String.valueOf(Store.lng(post(r, me, text, ""), "id")));
		Map<String, Object> weibo = r.store.find("weibo", "id", r.param("weiboId"));
		if (weibo == null)
			return Reply.error(1, "该微博不存在或已被删除");
		Map<String, Object> origin = r.store.find("weibo", "id", Store.str(weibo, "quoteId"));
		Map<String, Object> made;
		if (type == 2 || type == 5 || type == 6 || type == 8) {
			made = post(r, me, text, Store.str(origin == null ? weibo : origin, "id"));
			if (type == 5 || type == 8)
				comment(r, me, weibo, text, "");
			if ((type == 6 || type == 8) && origin != null)
				comment(r, me, origin, text, "");
		} else if (type == 3 || type == 4 || type == 7 || type == 9) {
			made = comment(r, me, weibo, text, "");
			if (type == 4 || type == 9)
				post(r, me, text, Store.str(origin == null ? weibo : origin, "id"));
			if ((type == 7 || type == 9) && origin != null)
				comment(r, me, origin, text, "");
		} else if (type == 10 || type == 11) {
			Map<String, Object> answered = r.store.find("comment", "id", r.param("cid"));
			if (answered == null)
				return Reply.error(1, "该评论不存在或已被删除");
			made = comment(r, me, weibo, text, Store.str(answered, "id"));
			if (type == 11)
				post(r, me, text, Store.str(origin == null ? weibo : origin, "id"));
		} else {
			return Reply.error(1, "未知的发送类型");
		}
		return Reply.data(String.valueOf(Store.lng(made, "id")));
	}

	private static final Pattern STOCK_TAG = Pattern.compile("\\$(?:SH|SZ)?(\\d{6})");

	/** a new weibo of the caller; "$code" in the text tags that stock */
	static Map<String, Object> post(Request r, Map<String, Object> me, String text, String quoteId) {
		StringBuilder stocks = new StringBuilder();
		Matcher m = STOCK_TAG.matcher(text);
		while (m.find()) {
			if (r.store.find("stock", "code", m.group(1)) != null && !("," + stocks + ",").contains("," + m.group(1) + ","))
				stocks.append(stocks.length() > 0 ? "," : "").append(m.group(1));
		}
		return r.store.insert("weibo", Json.obj("userId", me.get("id"), "text", text, "time", now(), "source",
				source(r), "pic", "", "quoteId", quoteId, "stocks", stocks.toString(), "blogId", ""));
	}

	static Map<String, Object> comment(Request r, Map<String, Object> me, Map<String, Object> weibo, String text,
			String replyId) {
		return r.store.insert("comment", Json.obj("weiboId", weibo.get("id"), "userId", me.get("id"), "text", text,
				"time", now(), "source", source(r), "replyId", replyId));
	}

	static String source(Request r) {
		return r.param("source").isEmpty() ? "手机" : r.param("source");
	}

	static Reply showBlog(Request r) {
		Map<String, Object> blog = r.store.find("blog", "id", r.param("id"));
		if (blog == null)
			return Reply.error(1, "该博文不存在");
		return Reply.list(Collections.singletonList(Json.obj("blog_id", Store.lng(blog, "id"), "blog_topic",
				Store.str(blog, "topic"), "blog_content", Store.str(blog, "content"))), false);
	}

	/** the stock a stock account (userType 1) stands for */
	static Reply showStockByUser(Request r) {
		Map<String, Object> account = r.store.find("stockaccount", "userId", r.param("userId"));
		Map<String, Object> stock = account == null ? null : r.store.find("stock", "code", account.get("code"));
		if (stock == null)
			return Reply.error(1, "该用户没有对应的股票");
		return Reply.list(Collections.singletonList(Json.obj("code", Store.str(stock, "code"), "name",
				Store.str(stock, "name"), "py", Store.str(stock, "pinyin"), "market", Store.str(stock, "market"),
				"stockType", Store.lng(stock, "type"), "alias", Store.str(stock, "name"), "customCode", "",
				"stockStatus", 0)), false);
	}

	/** type 1 the caller's weibos, type 2 friendId's; with maxId, only older ones */
	static Reply myWeibo(Request r) {
		Map<String, Object> me = caller(r);
		if (me == null)
			return Reply.notLoggedIn();
		Object owner = r.intParam("type", 1) == 2 ? r.param("friendId") : me.get("id");
		return weibos(r, r.store.where("weibo", "userId", owner), me);
	}

	static Reply myCollections(Request r) {
		Map<String, Object> me = caller(r);
		if (me == null)
			return Reply.notLoggedIn();
		List<Map<String, Object>> favorites = new ArrayList<Map<String, Object>>(
				r.store.where("favorite", "userId", me.get("id")));
		Collections.reverse(favorites);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> f : favorites) {
			Map<String, Object> weibo = r.store.find("weibo", "id", f.get("weiboId"));
			if (weibo != null)
				list.add(weiboJson(r.store, weibo, me));
		}
		return Reply.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
	}

	/**
	 * Followers (the follow rows whose "match" field is the target, listing their "other" field) or
	 * followings of the caller (type 1) or of friendId (type 2).
	 */
	static Reply friends(Request r, String match, String other) {
		Map<String, Object> me = caller(r);
		if (me == null)
			return Reply.notLoggedIn();
		Object target = r.intParam("type", 1) == 2 ? r.param("friendId") : me.get("id");
		if (match.equals("targetId") && target.equals(me.get("id")))
			HomeApi.markSeen(r.store, me, "fans");
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> f : r.store.where("follow", match, target)) {
			Map<String, Object> user = r.store.find("user", "id", f.get(other));
			if (user != null)
				list.add(CoreApi.userJson(r.store, user, me));
		}
		return Reply.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
	}

	static Reply friendship(Request r, boolean follow) {
		Map<String, Object> me = caller(r);
		if (me == null)
			return Reply.notLoggedIn();
		Map<String, Object> friend = r.store.find("user", "id", r.param("friendId"));
		if (friend == null || Store.str(friend, "id").equals(Store.str(me, "id")))
			return Reply.error(1, "不能关注此用户");
		Map<String, Object> row = r.store.find("follow", "userId", me.get("id"), "targetId", friend.get("id"));
		if (follow && row != null)
			return Reply.error(1, "您已关注过此用户");
		if (!follow && row == null)
			return Reply.error(1, "您还没关注过此用户");
		if (follow)
			r.store.insert("follow", Json.obj("userId", me.get("id"), "targetId", friend.get("id")));
		else
			r.store.table("follow").remove(row);
		return Reply.data("");
	}

	/** type 1: comments others made on the caller's weibos or comments; type 2: the caller's own */
	static Reply myComment(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		String myId = Store.str(me, "id");
		boolean sent = r.intParam("type", 1) == 2;
		if (!sent)
			HomeApi.markSeen(r.store, me, "comment");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : r.store.table("comment")) {
			boolean mine = myId.equals(Store.str(c, "userId"));
			Map<String, Object> ref = referred(r.store, c);
			if (sent ? mine : !mine && ref != null && myId.equals(Store.str(ref, "userId")))
				found.add(c);
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : newestFirst(found)) {
			list.add(commentJson(r.store, c));
		}
		return Reply.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
	}

	static Reply getMentions(Request r) {
		Map<String, Object> me = r.user();
		if (me == null)
			return Reply.notLoggedIn();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : r.store.table("weibo")) {
			if (Store.str(w, "text").contains("@" + Store.str(me, "nickname")))
				found.add(w);
		}
		HomeApi.markSeen(r.store, me, "atMe");
		return weibos(r, found, me);
	}

	/** the newest public weibos, seen by "userid" ("-1" when logged out) */
	static Reply latestWeiboes(Request r) {
		return weibos(r, r.store.table("weibo"), r.store.find("user", "id", r.param("userid")));
	}

	/** newest first, older than maxId when it is above 0, one page */
	static Reply weibos(Request r, List<Map<String, Object>> rows, Map<String, Object> viewer) {
		long maxId = r.longParam("maxId", 0);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> w : newestFirst(rows)) {
			if (maxId <= 0 || Store.lng(w, "id") < maxId)
				list.add(weiboJson(r.store, w, viewer));
		}
		return Reply.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
	}

	static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
		sorted.sort((a, b) -> Long.compare(Store.lng(b, "id"), Store.lng(a, "id")));
		return sorted;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** the comment a comment answers, or else the weibo it is on */
	static Map<String, Object> referred(Store store, Map<String, Object> comment) {
		Map<String, Object> ref = store.find("comment", "id", Store.str(comment, "replyId"));
		return ref != null ? ref : store.find("weibo", "id", comment.get("weiboId"));
	}

	/** a comment as the app's Comment reads it; wbid, time and quoteWbId let it be read as a Weibo too */
	public static Map<String, Object> commentJson(Store store, Map<String, Object> c) {
		Map<String, Object> author = store.find("user", "id", c.get("userId"));
		Map<String, Object> ref = referred(store, c);
		Map<String, Object> refUser = ref == null ? null : store.find("user", "id", ref.get("userId"));
		return Json.obj("id", Store.lng(c, "id"), "wbid", Store.lng(c, "id"), "source", Store.str(c, "source"),
				"postTime", Store.str(c, "time"), "time", Store.str(c, "time"), "content", Store.str(c, "text"),
				"user", author == null ? null : CoreApi.userJson(store, author, null),
				"refWeiboId", Store.lng(c, "weiboId"), "quoteWbId", Store.str(c, "weiboId"),
				"refCommentId", Store.lng(c, "replyId"), "refContent", ref == null ? "" : Store.str(ref, "text"),
				"refUserId", refUser == null ? 0 : Store.lng(refUser, "id"),
				"refUserNick", refUser == null ? "" : Store.str(refUser, "nickname"));
	}

	/**
	 * A weibo row as the app's Weibo reads it, with the weibo it forwards in the quote fields;
	 * isFavorite and isAgree are seen from the viewer (null when nobody is logged in).
	 */
	public static Map<String, Object> weiboJson(Store store, Map<String, Object> w, Map<String, Object> viewer) {
		Object id = w.get("id");
		Object viewerId = viewer == null ? null : viewer.get("id");
		Map<String, Object> author = store.find("user", "id", w.get("userId"));
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("wbid", Store.lng(w, "id"));
		json.put("source", Store.str(w, "source"));
		json.put("time", Store.str(w, "time"));
		json.put("content", Store.str(w, "text"));
		json.put("hasimage", !Store.str(w, "pic").isEmpty());
		json.put("stockTags", stockTags(store, w));
		json.put("atTags", atTags(store, w));
		json.put("topicTags", "");
		json.put("original_pic", Store.str(w, "pic"));
		json.put("bmiddle_pic", Store.str(w, "pic"));
		json.put("video_url", "");
		json.put("blog_id", Store.lng(w, "blogId"));
		json.put("user", author == null ? null : CoreApi.userJson(store, author, viewer));
		Map<String, Object> quote = store.find("weibo", "id", Store.str(w, "quoteId"));
		Map<String, Object> quoteAuthor = quote == null ? null : store.find("user", "id", quote.get("userId"));
		json.put("quoteWbId", quote == null ? "" : Store.str(quote, "id"));
		json.put("quoteUserid", quoteAuthor == null ? "" : Store.str(quoteAuthor, "id"));
		json.put("quoteUserName", quoteAuthor == null ? "" : Store.str(quoteAuthor, "nickname"));
		json.put("quoteIsVip", quoteAuthor != null && Store.bool(quoteAuthor, "vip"));
		json.put("quoteUserType", quoteAuthor == null ? 0 : Store.lng(quoteAuthor, "userType"));
		json.put("quotecontent", quote == null ? "" : Store.str(quote, "text"));
		json.put("quoteStockTags", quote == null ? "" : stockTags(store, quote));
		json.put("quoteAtTags", quote == null ? "" : atTags(store, quote));
		json.put("quoteTopicTags", "");
		json.put("quote_blog_id", quote == null ? 0 : Store.lng(quote, "blogId"));
		json.put("quote_bmiddle_pic", quote == null ? "" : Store.str(quote, "pic"));
		json.put("quote_original_pic", quote == null ? "" : Store.str(quote, "pic"));
		json.put("quote_video_url", "");
		json.put("quote_source", quote == null ? "" : Store.str(quote, "source"));
		json.put("forward_count", store.where("weibo", "quoteId", id).size());
		json.put("collection_count", store.where("favorite", "weiboId", id).size());
		json.put("comment_count", store.where("comment", "weiboId", id).size());
		json.put("agree_count", store.where("like", "weiboId", id).size());
		json.put("isFavorite", store.find("favorite", "userId", viewerId, "weiboId", id) != null);
		json.put("isAgree", store.find("like", "userId", viewerId, "weiboId", id) != null);
		json.put("quote_comment_count", quote == null ? 0 : store.where("comment", "weiboId", quote.get("id")).size());
		json.put("quote_forward_count", quote == null ? 0 : store.where("weibo", "quoteId", quote.get("id")).size());
		return json;
	}

	/** "code:market:code:name:type" of each tagged stock, joined by "&" */
	static String stockTags(Store store, Map<String, Object> w) {
		StringBuilder tags = new StringBuilder();
		for (String code : Store.str(w, "stocks").split(",")) {
			Map<String, Object> stock = code.isEmpty() ? null : store.find("stock", "code", code);
			if (stock != null)
				tags.append(tags.length() > 0 ? "&" : "").append(code).append(':').append(Store.str(stock, "market"))
						.append(':').append(code).append(':').append(Store.str(stock, "name")).append(':')
						.append(Store.lng(stock, "type"));
		}
		return tags.toString();
	}

	/** "userId:nickname" of each user the text mentions with "@nickname", joined by "&" */
	static String atTags(Store store, Map<String, Object> w) {
		StringBuilder tags = new StringBuilder();
		for (Map<String, Object> user : store.table("user")) {
			if (Store.str(w, "text").contains("@" + Store.str(user, "nickname")))
				tags.append(tags.length() > 0 ? "&" : "").append(Store.str(user, "id")).append(':')
						.append(Store.str(user, "nickname"));
		}
		return tags.toString();
	}
}
