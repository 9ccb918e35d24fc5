/*
 * Parses an optional "amount" string and a "list" of reward entries into RewardItem objects owned
 * by this instance. Items are appended and never cleared here, so parsing twice into the same
 * instance accumulates both lists. amount keeps its old value when a response lacks it.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RewardInfo extends BaseResponse {

	private String amount;
	
	private ArrayList items = new ArrayList();
	
	public String getAmount() {
		return amount;
	}
	
	public ArrayList getItems() {
		return items;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public void parseData() throws JSONException {
		
		if (getData().has("amount")) {
			
			setAmount(getData().getString("amount"));
		}
		
		if (!getData().has("list")) {
			
			return;
		}
		
		JSONArray array = getData().getJSONArray("list");
		
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject jsonObject = array.getJSONObject(i);
			RewardItem rewardItem = new RewardItem(this);
			rewardItem.setGameIcon(jsonObject.getString("game_icon"));
			rewardItem.setReleaseTime(jsonObject.getString("release_time"));
			rewardItem.setWord(jsonObject.getString("word"));
			
			items.add(rewardItem);
		}
	}
}
