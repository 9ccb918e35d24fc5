/*
 * One shared instance collects treasure items across pages. parseData reads "page_data" for the
 * page counters, then turns each "list" entry into a TreasureItem. Reward counts and a banner come
 * from each entry's "recharge" object. A caller sets refresh to start over, and the next reply
 * with a list consumes that flag.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TreasureList extends BaseResponse {

	/**
	 * Created eagerly; the private constructor makes getInstance the only way to reach the shared
	 * items.
	 */
	private static TreasureList instance = new TreasureList();

	private int page;

	private int pageTotal;

	private int dataTotal;

	private ArrayList<TreasureItem> items = new ArrayList<TreasureItem>();

	/**
	 * Starts true; parseData does not touch it, so it changes only through setHasMore.
	 */
	private boolean hasMore = true;

	private TreasureList() {

	}

	public static TreasureList getInstance() {
		return instance;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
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

	public ArrayList<TreasureItem> getItems() {
		return items;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	@Override
	public void parseData() throws JSONException {
		// With no "list" key nothing changes, and a pending refresh stays set.
		if (getData().has("list")) {
			if (isRefresh()) {
				items.clear();
				setRefresh(false);
			}
			// page_data is required once "list" is present; if it is missing, the call throws
			// after a refresh has already cleared the items.
			JSONObject pageData = getData().getJSONObject("page_data");
			setPage(pageData.getInt("page"));
			setPageTotal(pageData.getInt("page_total"));
			setDataTotal(pageData.getInt("data_total"));
			// Example: a refresh reply for page 1 of 3 with 10 entries leaves 10 items; a
			// non-refresh page 2 with 10 more leaves 20.
			JSONArray array = getData().getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject arrayItem = array.getJSONObject(i);
				TreasureItem item = new TreasureItem(this);
				item.setId(arrayItem.getLong("id"));
				item.setName(arrayItem.getString("name"));
				item.setGameSource(arrayItem.getString("game_source"));
				item.setGameId(arrayItem.getLong("game_id"));
				item.setBeginTime(arrayItem.getString("begin_time"));
				item.setEndTime(arrayItem.getString("end_time"));
				item.setLastTimeStr(arrayItem.getString("last_time_str"));
				item.setUnderway(arrayItem.getString("is_underway"));
				item.setApplyNum(arrayItem.getInt("apply_num"));

				// An entry without "recharge" throws partway through the page, keeping the items
				// this page added before it.
				JSONObject rechargeData = arrayItem.getJSONObject("recharge");
				item.setRewardNum(rechargeData.getInt("reward_num"));
				item.setReleaseNum(rechargeData.getInt("release_num"));
				item.setRewardAmount(rechargeData.getInt("reward_amount"));
				item.setBanner(rechargeData.getString("banner"));
				items.add(item);
			}
		}
	}
}
