/*
 * Reads the "config" object inside data into mark, content and description.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponse extends BaseResponse {

	private String mark;

	private String content;

	private String description;

	public String getContent() {
		return content;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void parseData() throws JSONException {
		// Without "config" the three fields keep their earlier values; with it, a missing key
		// throws JSONException after the earlier setters have run.
		if (getData().has("config")) {
			JSONObject item = getData().getJSONObject("config");
			setMark(item.getString("mark"));
			setContent(item.getString("content"));
			setDescription(item.getString("description"));
		}
	}
}
