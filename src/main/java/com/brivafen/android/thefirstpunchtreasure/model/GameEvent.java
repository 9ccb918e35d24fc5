/*
 * Turns a response's "list" array into new GameEvent objects and keeps them in one static list
 * shared by every instance, so calling parseData on any instance replaces what getEvents returns.
 * Each element supplies an id, name, source, game id and begin time, plus the banner from its
 * nested "recharge" object. It also supplies a close-time string, which is split into four display
 * pieces. The instance that runs the parse only carries the response, and its own fields stay
 * unset.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameEvent extends BaseResponse {

	private long id;
	private String name;
	private String gameSource;
	private long gameId;
	private String beginTime;
	private String banner;
	private String[] closeTimeParts;
	
	/**
	 * Static and never reassigned, so a caller holding the list from getEvents sees the next parse
	 * clear it and refill it.
	 */
	private static ArrayList events = new ArrayList();
	
	public static ArrayList getEvents() {
		return events;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCloseTimeParts(String[] closeTimeParts) {
		this.closeTimeParts = closeTimeParts;
	}

	public long getId() {
		return id;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setGameSource(String gameSource) {
		this.gameSource = gameSource;
	}

	public String getBanner() {
		return banner;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String[] getCloseTimeParts() {
		return closeTimeParts;
	}

	@Override
	public void parseData() throws JSONException {
		// A response without "list" leaves the earlier events in place.
		if (!getData().has("list")) {
			
			return;
		}
		
		events.clear();
		
		JSONArray array = getData().getJSONArray("list");
		
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject jsonObject = array.getJSONObject(i);
			
			GameEvent gameEvent = new GameEvent();
			
			gameEvent.setId(jsonObject.getLong("id"));
			gameEvent.setName(jsonObject.getString("name"));
			gameEvent.setGameSource(jsonObject.getString("game_source"));
			gameEvent.setGameId(jsonObject.getLong("game_id"));
			gameEvent.setBeginTime(jsonObject.getString("begin_time"));
			
			JSONObject recharge = jsonObject.getJSONObject("recharge");
			gameEvent.setBanner(recharge.getString("banner"));
			
			String closeTime = jsonObject.getString("close_time_str");
			// When the close time has no space, the event keeps closeTimeParts null, so readers of
			// getCloseTimeParts must handle null.
			if (closeTime.indexOf(" ") != -1) {
				
				// Only the first two space-separated pieces are used, so "5 days left" still
				// yields "days" as the unit.
				String[] closeTimeParts = closeTime.split(" ");
				
				// The first part in two slots, tens and units (a single digit gets a "0"), then "-" and
				// the second part
				String[] eventCloseTimeParts = new String[4];
				int index = 0;
				if (closeTimeParts[0].length() <= 1) {
					eventCloseTimeParts[0] = "0";
					index++;
				}
				
				char[] buff = closeTimeParts[0].toCharArray();
				int charIndex = 0;
				// partIndex is the slot being written and index is the next free one, so after the
				// loop partIndex points at the slot for "-".
				int partIndex = index++;
				while (charIndex < buff.length) {
					
					// Tens takes every digit but the last, so a count of 100 or more still fits.
					int count = charIndex == 0 ? Math.max(1, buff.length - 1) : 1;
					eventCloseTimeParts[partIndex] = new String(buff, charIndex, count);
					
					charIndex += count;
					partIndex = index++;
				}
				// "5 days" gives ["0","5","-","days"], "12 hours" gives ["1","2","-","hours"], and
				// "120 days" gives ["12","0","-","days"].
				eventCloseTimeParts[partIndex] = "-";
				eventCloseTimeParts[partIndex + 1] = closeTimeParts[1];
				
				gameEvent.setCloseTimeParts(eventCloseTimeParts);
			}
			
			events.add(gameEvent);
		}
	}
}
