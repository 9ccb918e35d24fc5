/*
 * Holds one notice read from the "notice" object in data: an id, type codes, an activity id, a
 * link, text, a jump word, an optional activity name and a hidden flag. parseData overwrites the
 * fields in order, and only activity_name may be absent.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Notice extends BaseResponse {

	private long id;

	private int type;

	private int activityType;

	private long activityId;

	private String link;

	private String content;

	private String jumpWord;

	/**
	 * Starts empty rather than null, and keeps its earlier value when a notice has no
	 * "activity_name".
	 */
	private String activityName = "";

	/**
	 * Starts at 1 and stays there until a parsed notice sets it from "is_hidden".
	 */
	private int hidden = 1;

	public long getId() {
		return id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getActivityName() {
		return activityName;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setJumpWord(String jumpWord) {
		this.jumpWord = jumpWord;
	}

	public String getLink() {
		return link;
	}

	@Override
	public void parseData() throws JSONException {
		// Unlike the other subclasses, this checks for null data, so calling parseData before any
		// data is set does nothing instead of throwing NullPointerException.
		if (getData() != null && getData().has("notice")) {
			JSONObject notice = getData().getJSONObject("notice");
			setId(notice.getLong("id"));
			setType(notice.getInt("type"));
			setActivityType(notice.getInt("activity_type"));
			setActivityId(notice.getLong("activity_id"));
			setLink(notice.getString("link"));
			setContent(notice.getString("content"));
			setJumpWord(notice.getString("jump_word"));
			if (notice.has("activity_name")) {
				activityName = notice.getString("activity_name");
			}
			// is_hidden is read last, so a notice without it throws after every other field has
			// already been overwritten.
			setHidden(notice.getInt("is_hidden"));
		}
	}

	public String getContent() {
		return content;
	}

	public String getJumpWord() {
		return jumpWord;
	}


	public int getHidden() {
		return hidden;
	}
}
