/*
 * Holds one tracked user's profile and builds it from a JSON object string. parse ignores the
 * instance it is called on and returns a new TrackedUser, or null for an empty string. When it
 * parses a string, every field is given either the JSON value or a default, so none of them is
 * left null.
 */
package com.raldalin.xcaimi.track.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被跟踪用户信息
 * 
 */
public class TrackedUser implements JsonParser {

	/**
	 * Sent as srcUId when the hot and search screens track or untrack this user.
	 */
	private Long userId;

	private String userName;

	private String userHeader;

	/**
	 * Kept as display text, defaulting to "0.0%", not as a number.
	 */
	private String yield;

	private Integer trackCount;

	/**
	 * Whether this user is tracked. The hot and search screens set it after a track or untrack
	 * request succeeds.
	 */
	private Boolean isTrack;

	private Integer accountType;

	// 虚拟圈子所属的圈子id
	private Long vstockZoneId;

	public Long getUserId() {
		return userId;
	}

	/**
	 * @param track
	 *            the track to set
	 */
	public void setTrack(Boolean track) {
		this.isTrack = track;
	}

	/**
	 * @param trackCount
	 *            the trackCount to set
	 */
	public void setTrackCount(Integer trackCount) {
		this.trackCount = trackCount;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * @param accountType
	 *            the accountType to set
	 */
	public void setAccountType(Integer accountType) {
		this.accountType = accountType;
	}

	/**
	 * @param vstockZoneId
	 *            the vstockZoneId to set
	 */
	public void setVstockZoneId(Long vstockZoneId) {
		this.vstockZoneId = vstockZoneId;
	}

	public void setUserHeader(String userHeader) {
		this.userHeader = userHeader;
	}

	public String getUserHeader() {
		return userHeader;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	/**
	 * @return the trackCount
	 */
	public Integer getTrackCount() {
		return trackCount;
	}

	public String getYield() {
		return yield;
	}

	/**
	 * @return the track
	 */
	public Boolean getTrack() {
		return isTrack;
	}

	/**
	 * @return the accountType
	 */
	public Integer getAccountType() {
		return accountType;
	}

	/**
	 * @return the vstockZoneId
	 */
	public Long getVstockZoneId() {
		return vstockZoneId;
	}

	/**
	 * Builds and returns a separate object rather than filling this one.
	 */
	@Override
	public Object parse(String json) throws JSONException {
		TrackedUser data = null;
		// An empty string gives null, while malformed non-empty text makes the JSONObject
		// constructor throw JSONException.
		if (!StringUtil.isEmpty(json)) {
			JSONObject dataObj = new JSONObject(json);
			data = new TrackedUser();

			// isNull is true for a missing key and for a JSON null, so both get the default. A
			// value of an unsuitable type makes the getter throw JSONException.
			data.setUserId(dataObj.isNull("userId") ? 0 : dataObj.getLong("userId"));
			data.setUserName(dataObj.isNull("userName") ? "" : dataObj.getString("userName"));
			data.setUserHeader(dataObj.isNull("userHeader") ? "" : dataObj.getString("userHeader"));
			data.setTrackCount(dataObj.isNull("trackCount") ? 0 : dataObj.getInt("trackCount"));
			data.setTrack(dataObj.isNull("isTrack") ? false : dataObj.getBoolean("isTrack"));
			// accountType defaults to 1, not 0, when absent.
			data.setAccountType(dataObj.isNull("accountType") ? 1 : dataObj.getInt("accountType"));
			data.setYield(dataObj.isNull("yield") ? "0.0%" : dataObj.getString("yield"));
			data.setVstockZoneId(dataObj.isNull("vstockZoneId") ? 0 : dataObj.getLong("vstockZoneId"));
		}

		return data;
	}

}
