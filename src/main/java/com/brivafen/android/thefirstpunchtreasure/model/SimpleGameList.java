/*
 * Applies the rebate list's paging scheme to simple game entries. There is one eagerly created
 * instance, items are appended for each parsed page and cleared only while the refresh flag is
 * set, and the page counters are replaced from "page_data" on each call.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleGameList extends BaseResponse {

	private int page;
	private int pageTotal;
	private int dataTotal;
	
	private static SimpleGameList instance = new SimpleGameList();
	
	private ArrayList items = new ArrayList();
	
	private SimpleGameList() {}
	
	public static SimpleGameList getInstance() {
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

	public ArrayList getItems() {
		return items;
	}

	@Override
	public void parseData() throws JSONException {
		// Without "list", the items, page data and refresh flag all stay as they were.
		if (!getData().has("list")) {
			
			return;
		}
		
		if (isRefresh()) {
			
			items.clear();
			// Clearing the flag right after clearing the items lets the next pages append.
			setRefresh(false);
		}
		
		JSONObject pageData = getData().getJSONObject("page_data");
		setPage(pageData.getInt("page"));
		setPageTotal(pageData.getInt("page_total"));
		setDataTotal(pageData.getInt("data_total"));
		
		JSONArray array = getData().getJSONArray("list");
		
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject jsonObject = array.getJSONObject(i);
			// Each game needs name, game_icon, status and word, and any missing key throws and
			// stops the loop partway.
			SimpleGame simpleGame = new SimpleGame(this);
			simpleGame.setName(jsonObject.getString("name"));
			simpleGame.setGameIcon(jsonObject.getString("game_icon"));
			simpleGame.setStatus(jsonObject.getInt("status"));
			simpleGame.setWord(jsonObject.getString("word"));
			
			items.add(simpleGame);
		}
	}
}
