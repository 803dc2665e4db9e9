package com.raldalin.xcaimi.stub;

import java.util.Base64;
import java.util.Collections;
import java.util.Map;

/**
 * The start's paths (server time, version check) and login.
 */
public class CoreApi {
	static void register(StubServer server) {
		server.route("/quote/getDateTime", r -> Reply.data(String.valueOf(System.currentTimeMillis() / 1000)));
		server.route("/app/apkVersion", CoreApi::apkVersion);
		server.route("/weibo/login", CoreApi::login);
		server.route("/vtrade/accountIds", CoreApi::accountIds);
	}

	/**
	 * "0" when the sent versionCode is the channel's latest or newer, "1" (upgrade offered) when it
	 * is at least the channel's minimum, "2" (upgrade forced) below that.
	 */
	static Reply apkVersion(Request r) {
		Map<String, Object> app = r.store.find("app", "channel", r.param("channel"));
		if (app == null)
			app = r.store.find("app", "channel", "*");
		long code = r.longParam("versionCode", 0);
		String state = code >= Store.lng(app, "latest") ? "0" : code >= Store.lng(app, "minimum") ? "1" : "2";
		return Reply.data(Json.obj("apkUrl", app.get("apkUrl"), "state", state, "name", app.get("name")));
	}

	/** username is a login name, mobile or email; password is the Base64 of the password */
	static Reply login(Request r) {
		String name = r.param("username");
		String password;
		try {
			password = new String(Base64.getDecoder().decode(r.param("password")), "UTF-8");
		} catch (Exception e) {
			password = null;
		}
		for (Map<String, Object> user : r.store.table("user")) {
			if ((name.equals(user.get("login")) || name.equals(user.get("mobile")) || name.equals(user.get("email")))
					&& Store.str(user, "password").equals(password)) {
				Map<String, Object> json = userJson(r.store, user, user);
				json.put("accessToken", r.store.issueToken(user.get("id")));
				return Reply.list(Collections.singletonList(json), false);
			}
		}
		return Reply.error(1, "用户名或密码错误");
	}

	/** the user's account id in each contest of the zone, 0 where the user has not joined */
	static Reply accountIds(Request r) {
		Map<String, Object> ids = Json.obj("account_real", 0L, "account_vstock", 0L, "account_challenge", 0L,
				"account_elite", 0L);
		for (Map<String, Object> account : r.store.where("account", "userId", r.param("userId"))) {
			ids.put("account_" + account.get("contest"), Store.lng(account, "id"));
		}
		return Reply.data(ids);
	}

	/**
	 * A user as the app's UserInfo reads it, its counts taken from the shared tables; isAttention
	 * and isfollower are seen from the viewer (null when nobody is logged in).
	 */
	public static Map<String, Object> userJson(Store store, Map<String, Object> user, Map<String, Object> viewer) {
		Object id = user.get("id");
		Object viewerId = viewer == null ? null : viewer.get("id");
		boolean attention = false, follower = false;
		for (Map<String, Object> f : store.table("follow")) {
			attention |= String.valueOf(viewerId).equals(f.get("userId")) && String.valueOf(id).equals(f.get("targetId"));
			follower |= String.valueOf(id).equals(f.get("userId")) && String.valueOf(viewerId).equals(f.get("targetId"));
		}
		Map<String, Object> last = null;
		for (Map<String, Object> w : store.where("weibo", "userId", id)) {
			if (last == null || Store.lng(w, "id") > Store.lng(last, "id"))
				last = w;
		}
		return Json.obj("userId", String.valueOf(id), "nickname", user.get("nickname"),
				"vip", Store.bool(user, "vip"), "isfollower", follower, "isAttention", attention,
				"portraitURL", "http://main.example/img/avatar/" + id + ".png",
				"description", Store.str(user, "description"), "userLoginName", Store.str(user, "login"),
				"stockCount", store.where("mystock", "userId", id).size(), "sex", Store.str(user, "sex"),
				"attentionCount", store.where("follow", "userId", id).size(),
				"fansCount", store.where("follow", "targetId", id).size(),
				"collectionsCount", store.where("favorite", "userId", id).size(),
				"myWeiboCount", store.where("weibo", "userId", id).size(),
				"email", Store.str(user, "email"), "mobile", Store.str(user, "mobile"),
				"city", Store.str(user, "city"), "province", Store.str(user, "province"),
				"totalPrestige", Store.lng(user, "totalPrestige"), "prestigeDetail", Store.str(user, "prestigeDetail"),
				"realTradeInfo", Store.str(user, "realTradeInfo"),
				"lastWbContent", last == null ? "" : Store.str(last, "text"), "lastWbId", last == null ? 0 : Store.lng(last, "id"),
				"userType", Store.lng(user, "userType"), "mystock", HomeApi.myStockText(store, id));
	}
}
