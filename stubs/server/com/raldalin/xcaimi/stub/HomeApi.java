package com.raldalin.xcaimi.stub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The community home, spaces, login, register and profile screens: their paths.
 */
public class HomeApi {
	private static final Random RANDOM = new Random();

	static void register(StubServer server) {
		server.route("/weibo/syncStock", HomeApi::syncStock);
		server.route("/weibo/sendPhoneCode", HomeApi::sendPhoneCode);
		server.route("/weibo/phoneRegister", HomeApi::phoneRegister);
		server.route("/weibo/resetPassword", HomeApi::resetPassword);
		server.route("/weibo/modifyUser", HomeApi::modifyUser);
		server.route("/weibo/modifyPassword", HomeApi::modifyPassword);
		server.route("/weibo/myHome", HomeApi::myHome);
		server.route("/weibo/myHomeLine", HomeApi::myHomeLine);
		server.route("/weibo/unreadCount", HomeApi::unreadCount);
	}

	/**
	 * The user's server-side stocks as the app's login reads them: code:type:market:name:addDate:addPrice,
	 * joined by '#'.
	 */
	public static String myStockText(Store store, Object userId) {
		StringBuilder text = new StringBuilder();
		for (Map<String, Object> s : store.where("mystock", "userId", userId)) {
			if (text.length() > 0)
				text.append('#');
			text.append(Store.str(s, "code")).append(':').append(Store.lng(s, "type")).append(':')
					.append(Store.str(s, "market")).append(':').append(Store.str(s, "name")).append(':')
					.append(Store.lng(s, "addDate")).append(':').append(Store.dbl(s, "addPrice"));
		}
		return text.toString();
	}

	/**
	 * Adds the uploaded stocks (code:type:market:addDate:addPrice, joined by '#') that the user's
	 * server list lacks, then answers the whole list.
	 */
	static Reply syncStock(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		Object userId = user.get("id");
		for (String entry : r.param("stockCodes").split("#")) {
			String[] f = entry.split(":");
			if (f.length < 5)
				continue;
			boolean known = false;
			for (Map<String, Object> s : r.store.where("mystock", "userId", userId))
				known |= f[0].equals(s.get("code")) && f[2].equals(s.get("market"));
			Map<String, Object> stock = r.store.find("stock", "code", f[0], "market", f[2]);
			if (!known)
				r.store.table("mystock").add(Json.obj("userId", String.valueOf(userId), "code", f[0], "market", f[2],
						"type", f[1], "name", stock == null ? f[0] : Store.str(stock, "name"), "addDate", f[3],
						"addPrice", f[4]));
		}
		return Reply.list(Collections.singletonList(Json.obj("mystock", myStockText(r.store, userId))), false);
	}

	private static Map<String, Object> userByPhone(Store store, String phone) {
		for (Map<String, Object> u : store.table("user"))
			if (phone.equals(u.get("mobile")) || phone.equals(u.get("login")))
				return u;
		return null;
	}

	/** type 1: for registering (the phone must be new), 2: for a new password (the phone must be known) */
	static Reply sendPhoneCode(Request r) {
		String phone = r.param("userPhone");
		String type = r.param("type");
		Map<String, Object> user = userByPhone(r.store, phone);
		if ("1".equals(type) && user != null)
			return Reply.error(1, "该手机号已注册");
		if ("2".equals(type) && user == null)
			return Reply.error(1, "该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		r.store.table("phonecode").removeAll(r.store.where("phonecode", "phone", phone));
		r.store.table("phonecode").add(Json.obj("phone", phone, "type", type, "code", code));
		System.out.println("SMS to " + phone + ": 验证码 " + code);
		return Reply.data("");
	}

	/** true when the code was sent to the phone for this type; a used code is gone */
	private static boolean takeCode(Request r, String type) {
		for (Map<String, Object> c : r.store.where("phonecode", "phone", r.param("userPhone"))) {
			if (type.equals(c.get("type")) && r.param("phoneCode").equals(c.get("code"))) {
				r.store.table("phonecode").remove(c);
				return true;
			}
		}
		return false;
	}

	private static String newPassword() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	static Reply phoneRegister(Request r) {
		String phone = r.param("userPhone");
		String nick = r.param("nickName");
		if (userByPhone(r.store, phone) != null)
			return Reply.error(1, "该手机号已注册");
		if (r.store.find("user", "nickname", nick) != null)
			return Reply.error(2, "该昵称已被使用");
		if (!takeCode(r, "1"))
			return Reply.error(3, "验证码错误");
		String password = newPassword();
		r.store.insert("user", Json.obj("login", phone, "password", password, "nickname", nick, "vip", "false",
				"mobile", phone, "userType", "0", "totalPrestige", "0"));
		return Reply.data(Json.obj("result", password));
	}

	static Reply resetPassword(Request r) {
		Map<String, Object> user = userByPhone(r.store, r.param("userPhone"));
		if (user == null || !takeCode(r, "2"))
			return Reply.error(3, "验证码错误");
		String password = newPassword();
		user.put("password", password);
		return Reply.data(Json.obj("result", password));
	}

	/** type 1 nickname, 2 signature, 3 email, 4 mobile */
	static Reply modifyUser(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		String content = r.param("newContent");
		String[] fields = { "nickname", "description", "email", "mobile" };
		int type = r.intParam("type", 0);
		if (type < 1 || type > 4)
			return Reply.error(1, "修改失败！");
		Map<String, Object> other = r.store.find("user", fields[type - 1], content);
		if (type != 2 && other != null && other != user)
			return Reply.error(2, "该" + (type == 1 ? "昵称" : type == 3 ? "邮箱" : "手机号") + "已被使用");
		user.put(fields[type - 1], content);
		return Reply.list(Collections.singletonList(CoreApi.userJson(r.store, user, user)), false);
	}

	private static String decode(String base64) {
		try {
			return new String(Base64.getDecoder().decode(base64), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	static Reply modifyPassword(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		if (!Store.str(user, "password").equals(decode(r.param("oldPwd"))))
			return Reply.error(1, "原密码错误");
		String password = decode(r.param("newPwd"));
		if (password == null || password.isEmpty())
			return Reply.error(2, "新密码不能为空！");
		user.put("password", password);
		return Reply.list(Collections.singletonList(CoreApi.userJson(r.store, user, user)), false);
	}

	/** a user's space: by otherUserId, or by nickname when otherUserId is -1; seen by the token's user */
	static Reply myHome(Request r) {
		Map<String, Object> viewer = r.user();
		if (viewer == null)
			return Reply.notLoggedIn();
		Map<String, Object> target = "-1".equals(r.param("otherUserId"))
				? r.store.find("user", "nickname", r.param("nickname"))
				: r.store.find("user", "id", r.param("otherUserId"));
		Object json = target == null ? Json.obj("userId", "") : CoreApi.userJson(r.store, target, viewer);
		return Reply.list(Collections.singletonList(json), false);
	}

	/**
	 * The weibos of the token's user and of the users they follow, newest first: newer than sinceId
	 * and older than maxId when those are above 0; every newer one for a sinceId, else at most
	 * pageSize; hasMore when older ones remain.
	 */
	static Reply myHomeLine(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		List<String> authors = new ArrayList<String>();
		authors.add(Store.str(user, "id"));
		for (Map<String, Object> f : r.store.where("follow", "userId", user.get("id")))
			authors.add(Store.str(f, "targetId"));
		long sinceId = r.longParam("sinceId", 0), maxId = r.longParam("maxId", 0);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : r.store.table("weibo")) {
			long id = Store.lng(w, "id");
			if (authors.contains(Store.str(w, "userId")) && (sinceId <= 0 || id > sinceId) && (maxId <= 0 || id < maxId))
				found.add(w);
		}
		found.sort((a, b) -> Long.compare(Store.lng(b, "id"), Store.lng(a, "id")));
		int pageSize = sinceId > 0 ? found.size() : r.intParam("pageSize", 20);
		List<Object> page = new ArrayList<Object>();
		for (Map<String, Object> w : found.subList(0, Math.min(pageSize, found.size())))
			page.add(WeiboApi.weiboJson(r.store, w, user));
		return Reply.list(page, found.size() > pageSize);
	}

	/**
	 * The user has now seen everything of one kind ("atMe", "comment", "fans" or "msg"): its mark
	 * moves to the newest id, or to the present count.
	 */
	static void markSeen(Store store, Map<String, Object> user, String kind) {
		Object id = user.get("id");
		Map<String, Object> seen = store.find("seen", "userId", id);
		if (seen == null)
			seen = store.insert("seen", Json.obj("userId", String.valueOf(id)));
		long mark = 0;
		if (kind.equals("fans")) {
			mark = store.where("follow", "targetId", id).size();
		} else if (kind.equals("msg")) {
			mark = store.where("message", "toId", id).size();
		} else {
			for (Map<String, Object> row : store.table(kind.equals("atMe") ? "weibo" : "comment"))
				mark = Math.max(mark, Store.lng(row, "id"));
		}
		seen.put(kind, String.valueOf(mark));
	}

	/**
	 * What the token's user has not yet seen: @ mentions and comments by others with ids above the
	 * user's "seen" marks, fans and private messages beyond the seen counts.
	 */
	static Reply unreadCount(Request r) {
		Map<String, Object> user = r.user();
		if (user == null)
			return Reply.notLoggedIn();
		Object id = user.get("id");
		Map<String, Object> seen = r.store.find("seen", "userId", id);
		if (seen == null)
			seen = Collections.emptyMap();
		int atMe = 0, comments = 0;
		List<String> mine = new ArrayList<String>();
		for (Map<String, Object> w : r.store.table("weibo")) {
			if (Store.str(user, "id").equals(Store.str(w, "userId")))
				mine.add(Store.str(w, "id"));
			else if (Store.str(w, "text").contains("@" + user.get("nickname")) && Store.lng(w, "id") > Store.lng(seen, "atMe"))
				atMe++;
		}
		for (Map<String, Object> c : r.store.table("comment")) {
			if (mine.contains(Store.str(c, "weiboId")) && !Store.str(user, "id").equals(Store.str(c, "userId"))
					&& Store.lng(c, "id") > Store.lng(seen, "comment"))
				comments++;
		}
		int fans = (int) Math.max(0, r.store.where("follow", "targetId", id).size() - Store.lng(seen, "fans"));
		int msgs = (int) Math.max(0, r.store.where("message", "toId", id).size() - Store.lng(seen, "msg"));
		return Reply.data(Json.obj("uid", Store.lng(user, "id"), "newComments", comments, "newRecommend", 0,
				"newVoteCount", 0, "newMsgCount", msgs, "newAtMeCount", atMe, "newFansCount", fans, "newWBCount", 0));
	}
}
