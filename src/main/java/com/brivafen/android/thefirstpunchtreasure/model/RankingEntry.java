/*
 * Turns a response's "list" array into RankingEntry objects stored in one static list that every
 * instance shares. Each parseData call clears that list and refills it in array order, so after a
 * parse getRankings holds only that response's entries. Each element supplies a top-level user id
 * and total, plus a nested "user" object with profile fields.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankingEntry extends BaseResponse {

	private long recordUserId;
	private int total;
	
	private int userId;
	private String mobile;
	private String nick;
	private int userNumber;
	private String avatar;
	private int system;
	private String frozen;
	private String createTime;
			
	private static ArrayList rankings = new ArrayList();
	
	public static ArrayList getRankings() {
		return rankings;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}

	public void setRecordUserId(long recordUserId) {
		this.recordUserId = recordUserId;
	}

	public int getTotal() {
		return total;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setUserNumber(int userNumber) {
		this.userNumber = userNumber;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public void setFrozen(String frozen) {
		this.frozen = frozen;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public void parseData() throws JSONException {
		// A response without "list" leaves the previous rankings intact.
		if (!getData().has("list")) {
			
			return;
		}
		
		rankings.clear();
		
		JSONArray array = getData().getJSONArray("list");
		
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject jsonObject = array.getJSONObject(i);
			
			RankingEntry rankingEntry = new RankingEntry();
			
			// recordUserId comes from the element's own "user_id", while userId is read from the
			// nested user object's "id".
			rankingEntry.setRecordUserId(jsonObject.getLong("user_id"));
			rankingEntry.setTotal(jsonObject.getInt("total"));
			
			JSONObject user = jsonObject.getJSONObject("user");
			rankingEntry.setUserId(user.getInt("id"));
			rankingEntry.setMobile(user.getString("mobile"));
			rankingEntry.setNick(user.getString("nick"));
			// userNumber is filled from the same "id" key as userId, so both always hold the same
			// value.
			rankingEntry.setUserNumber(user.getInt("id"));
			rankingEntry.setAvatar(user.getString("avatar"));
			rankingEntry.setSystem(user.getInt("system"));
			rankingEntry.setFrozen(user.getString("frozen"));
			rankingEntry.setCreateTime(user.getString("create_time"));
			rankings.add(rankingEntry);
		}
	}
}
