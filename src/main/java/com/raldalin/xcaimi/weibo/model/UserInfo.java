/*
 * Serializable user profile: identity, VIP and follow flags, avatar, counts, contact details,
 * region, prestige, latest post and an access token. Data enters through fillFromJson, reached
 * from the String constructor or from fromJson and parse, and all three fill the receiver in
 * place. The constructor swallows parse errors and leaves a default-valued object, while fromJson
 * and parse return null on them.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements JsonParser, Serializable {
	private String userId;
	private String nickname;
	private boolean vip;
	private boolean follower = false;
	//关注
	private boolean attention = false;

	/**
	 * Reflects the isAttention key after a fill, and is false when that key is missing.
	 */
	public boolean isAttention() {
		return attention;
	}

	private String portraitUrl;            // 头像图片URL
	private String description;            // 个性签名
	private String userLoginName;          // 登录名
	private String myStock;
	/**
	 * Count fields start at 0 and are replaced by optInt results on each fill.
	 */
	private int stockCount = 0;
	private int attentionCount = 0;//关注数
	private int fansCount = 0;    //粉丝数
	private int collectionsCount = 0;
	private int myWeiboCount = 0;
	private String email;                  // 电子邮件
	private String mobile;                 // 电话号码
	private String sex;                    // 用户性别
	private String province;               // 用户地域
	private String city;
	/**
	 * Boxed, so it is null until a fill runs; after one it holds optInt's value, which is 0 when
	 * the key is missing.
	 */
	private Integer totalPrestige;
	private String prestigeDetail;
	private String realTradeInfo;
	private long lastWbId;
	private String lastWbContent;
	private int userType;
	
	/**
	 * Starts as an empty string and is overwritten only when the JSON carries a non-null
	 * accessToken, so a missing key keeps the earlier token.
	 */
	private String accessToken = "";

	public UserInfo() {
	}

	/**
	 * A JSONException from malformed text is printed and dropped, so the new object keeps its
	 * field defaults and gives no sign of the failure.
	 */
	public UserInfo(String jsonStr) {
		try {
			this.fillFromJson(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing keys map to empty strings, 0 or false and overwrite previous values; accessToken is
	 * the one field replaced only when its key is present and non-null. Several keys differ in
	 * case from the field names: isfollower, portraitURL and mystock.
	 */
	private void fillFromJson(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		if (obj != null) {
			this.setUserId(obj.optString("userId"));
			this.setNickname(obj.optString("nickname"));
			this.setVip(obj.optBoolean("vip"));
			this.setFollower(obj.optBoolean("isfollower"));
			this.setAttention(obj.optBoolean("isAttention"));
			this.setPortraitUrl(obj.optString("portraitURL"));
			this.setDescription(obj.optString("description"));
			this.setUserLoginName(obj.optString("userLoginName"));
			this.setMyStock(obj.optString("mystock"));
			this.setStockCount(obj.optInt("stockCount"));
			this.setSex(obj.optString("sex"));
			this.setAttentionCount(obj.optInt("attentionCount"));
			this.setFansCount(obj.optInt("fansCount"));
			this.setCollectionsCount(obj.optInt("collectionsCount"));
			this.setMyWeiboCount(obj.optInt("myWeiboCount"));
			this.setEmail(obj.optString("email"));
			this.setMobile(obj.optString("mobile"));
			this.setCity(obj.optString("city"));
			this.setProvince(obj.optString("province"));
			this.setTotalPrestige(obj.optInt("totalPrestige"));
			this.setPrestigeDetail(obj.optString("prestigeDetail"));
			this.setRealTradeInfo(obj.optString("realTradeInfo"));
			this.setLastWbContent(obj.optString("lastWbContent"));
			// lastWbId is read as a long, while userId above is kept as a string even when the
			// JSON holds a number, so 123 becomes "123".
			this.setLastWbId(obj.optLong("lastWbId"));
			this.setUserType(obj.optInt("userType"));
			if(!obj.isNull("accessToken"))
				this.setAccessToken(obj.optString("accessToken"));
			
			if(!obj.isNull("isAttention"))
				this.setAttention(obj.optBoolean("isAttention"));
		}
	}

	public int getUserType() {
		return userType;
	}

	public void setTotalPrestige(Integer totalPrestige) {
		this.totalPrestige = totalPrestige;
	}

	/**
	 * Fills this object, not a copy, and returns it. On a JSONException it returns null, and the
	 * receiver keeps its prior values because the failure happens before any setter runs.
	 */
	public UserInfo fromJson(String json) {
		UserInfo ui = null;
		try {
			ui = this;
			this.fillFromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
			ui = null;
		}
		return ui;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setLastWbId(long lastWbId) {
		this.lastWbId = lastWbId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFollower(boolean follower) {
		this.follower = follower;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public boolean isVip() {
		return vip;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	@Override
	public Object parse(String json) {
		return fromJson(json);
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setCollectionsCount(int collectionsCount) {
		this.collectionsCount = collectionsCount;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setMyWeiboCount(int myWeiboCount) {
		this.myWeiboCount = myWeiboCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getMyStock() {
		return myStock;
	}

	public void setMyStock(String myStock) {
		this.myStock = myStock;
	}

	public int getStockCount() {
		return stockCount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getCollectionsCount() {
		return collectionsCount;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public int getMyWeiboCount() {
		return myWeiboCount;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setLastWbContent(String lastWbContent) {
		this.lastWbContent = lastWbContent;
	}

	public String getMobile() {
		return mobile;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getSex() {
		return sex;
	}

	public void setPrestigeDetail(String prestigeDetail) {
		this.prestigeDetail = prestigeDetail;
	}

	public String getProvince() {
		return province;
	}

	public void setRealTradeInfo(String realTradeInfo) {
		this.realTradeInfo = realTradeInfo;
	}

	public String getCity() {
		return city;
	}

	public Integer getTotalPrestige() {
		return totalPrestige;
	}

	public String getLastWbContent() {
		return lastWbContent;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getPrestigeDetail() {
		return prestigeDetail;
	}

	public String getRealTradeInfo() {
		return realTradeInfo;
	}

}
