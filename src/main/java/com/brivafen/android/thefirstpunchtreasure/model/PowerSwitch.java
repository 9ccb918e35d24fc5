/*
 * One shared instance holds the "power" object from data: an id, a channel id and an int open
 * flag; only the open flag has a getter.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PowerSwitch extends BaseResponse {

	private static PowerSwitch instance = new PowerSwitch();

	private int id;

	private int channelId;

	private int isOpen;

	private PowerSwitch() {
	}

	public static PowerSwitch getInstance() {
		return instance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	@Override
	public void parseData() throws JSONException {
		// A reply without "power" keeps the earlier values, so getIsOpen returns the last parsed
		// flag, or 0 before any parse.
		if (getData().has("power")) {
			JSONObject powerData = getData().getJSONObject("power");
			setId(powerData.getInt("id"));
			setChannelId(powerData.getInt("channel_id"));
			setIsOpen(powerData.getInt("is_open"));
		}
	}
}
