/*
 * Holds one reward entry: a user id, an amount, a game name and icon, a release time, a past-time
 * text, and the user's nick and mobile. Callers fill it by setting its JSON object as data and
 * calling parseData, as RebateActivity, RechargeActivity and RewardRecordList do. Unlike the other
 * subclasses, parseData reads fields straight from data, and every key it reads is optional.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardRecord extends BaseResponse {

	private long userId;

	/**
	 * Read with getLong and stored as a plain long, with no conversion.
	 */
	private long amount;

	private String gameName;

	private String gameIcon;

	private String nick;

	private String mobile;

	private String releaseTime;

	private String pastTimeStr;

	public long getAmount() {
		return amount;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	@Override
	public void parseData() throws JSONException {
		// Data must already be set; with null, the first has call throws NullPointerException.
		JSONObject object = getData();
		// Each key is checked with has, so a missing key leaves that field at its earlier value
		// (null or 0 on a new record) instead of throwing.
		if (object.has("user_id")) {
			setUserId(object.getLong("user_id"));
		}
		if (object.has("amount")) {
			setAmount(object.getLong("amount"));
		}
		if (object.has("game_name")) {
			setGameName(object.getString("game_name"));
		}
		if (object.has("game_icon")) {
			setGameIcon(object.getString("game_icon"));
		}
		if (object.has("release_time")) {
			setReleaseTime(object.getString("release_time"));
		}
		if (object.has("past_time_str")) {
			setPastTimeStr(object.getString("past_time_str"));
		}
		// nick and mobile sit in a nested "user" object, and each of them is optional as well;
		// without "user", both stay unset.
		if (object.has("user")) {
			JSONObject user = object.getJSONObject("user");
			if (user.has("nick")) {
				setNick(user.getString("nick"));
			}
			if (user.has("mobile")) {
				setMobile(user.getString("mobile"));
			}
		}
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPastTimeStr(String pastTimeStr) {
		this.pastTimeStr = pastTimeStr;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPastTimeStr() {
		return pastTimeStr;
	}
}
