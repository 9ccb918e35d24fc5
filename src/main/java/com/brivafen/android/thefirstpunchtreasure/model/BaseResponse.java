/*
 * Holds the common parts of a JSON reply: a data object, a message and a status code, plus a
 * refresh flag that only callers set. The static parse fills these from raw text, and each
 * subclass overrides parseData to read its own keys out of data. Most overrides call getData().has
 * directly, so parse or setData must run before parseData.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

	private JSONObject data;

	private String msg;

	private int status;

	private boolean refresh;

	public static void parse(BaseResponse response, String text) throws JSONException {
		JSONObject obj = new JSONObject(text);
		// Without "data", data is an empty object, so parseData finds none of its keys and a
		// reused singleton keeps what it has.
		if (obj.has("data")) {
			response.setData(obj.getJSONObject("data"));
		} else {
			response.setData(new JSONObject());
		}
		// getInt and getString throw JSONException when status or msg is missing, and by then data
		// has already been replaced.
		response.setStatus(obj.getInt("status"));
		response.setMsg(obj.getString("msg"));
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Does nothing here; subclasses override it to read their keys from data.
	 */
	public void parseData() throws JSONException {
	}

	public JSONObject getData() {
		return data;
	}


	public boolean isRefresh() {
		return refresh;
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

}
