/*
 * Keeps one eagerly created list of GameRebate entries that grows page by page. Each parseData
 * call appends that page's "list" elements, and the list is cleared first only when the refresh
 * flag is set. The page number, page count and item total are overwritten from "page_data" on each
 * call, so getPage and getPageTotal reflect the latest page parsed.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameRebateList extends BaseResponse {

	private int page;
	private int pageTotal;
	private int dataTotal;
	
	private static GameRebateList instance = new GameRebateList();
	
	private ArrayList rebates = new ArrayList();
	
	/**
	 * The constructor is private, so getInstance is the only way to reach the list.
	 */
	private GameRebateList() {}
	
	public static GameRebateList getInstance() {
		return instance;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setDataTotal(int dataTotal) {
		this.dataTotal = dataTotal;
	}

	public ArrayList getRebates() {
		return rebates;
	}

	@Override
	public void parseData() throws JSONException {
		// A response without "list" changes nothing, not even the page data or the refresh flag.
		if (!getData().has("list")) {
			
			return;
		}
		
		if (isRefresh()) {
			
			rebates.clear();
			// Resetting the flag here means the following page calls append instead of clearing
			// again.
			setRefresh(false);
		}
		
		JSONObject pageData = getData().getJSONObject("page_data");
		setPage(pageData.getInt("page"));
		setPageTotal(pageData.getInt("page_total"));
		setDataTotal(pageData.getInt("data_total"));
		
		JSONArray array = getData().getJSONArray("list");
		
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject jsonObject = array.getJSONObject(i);
			GameRebate gameRebate = new GameRebate(this);
			// A missing or mistyped key throws JSONException and ends the loop, and entries from
			// earlier elements stay added.
			gameRebate.setId(jsonObject.getLong("id"));
			gameRebate.setType(jsonObject.getInt("type"));
			gameRebate.setGameName(jsonObject.getString("game_name"));
			gameRebate.setGameIcon(jsonObject.getString("game_icon"));
			gameRebate.setGameType(jsonObject.getString("game_type"));
			gameRebate.setGameSize(jsonObject.getString("game_size"));
			gameRebate.setGameId(jsonObject.getLong("game_id"));
			gameRebate.setGameSource(jsonObject.getString("game_source"));
			gameRebate.setGameSizeStr(jsonObject.getString("game_size_str"));
			gameRebate.setBeginTime(jsonObject.getString("begin_time"));
			gameRebate.setEndTime(jsonObject.getString("end_time"));
			
			JSONObject rebate = jsonObject.getJSONObject("rebate");
			gameRebate.setGameScale(rebate.getString("game_scale"));
			gameRebate.setGameWord(rebate.getString("game_word"));
			
			JSONObject game = jsonObject.getJSONObject("game");
			if (game.has("package_name")) {
				
				gameRebate.setPackageName(game.getString("package_name"));
			}
			
			rebates.add(gameRebate);
		}
	}
}
