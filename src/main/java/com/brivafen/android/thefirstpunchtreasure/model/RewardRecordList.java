/*
 * One shared instance collects reward records across pages. parseData updates page, page total and
 * data total from "page_data". It then builds a RewardRecord from each "list" entry by handing it
 * that entry as data and calling its parseData.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RewardRecordList extends BaseResponse {

	/**
	 * Created eagerly; the private constructor makes getInstance the only way to reach the shared
	 * list.
	 */
	private static RewardRecordList instance = new RewardRecordList();

	private int page;

	private int pageTotal;

	private int dataTotal;

	private ArrayList<RewardRecord> records = new ArrayList<RewardRecord>();

	private RewardRecordList() {
	}

	public static RewardRecordList getInstance() {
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

	/**
	 * Returns the stored list itself, so callers see later appends.
	 */
	public ArrayList<RewardRecord> getRecords() {
		return records;
	}

	@Override
	public void parseData() throws JSONException {
		// Like TreasureList and MessageList, a refresh drops earlier pages and later pages append.
		if (getData().has("list")) {
			// On a refresh the list is cleared before "page_data" is read. A missing "page_data"
			// then leaves it empty.
			if (isRefresh()) {
				records.clear();
				setRefresh(false);
			}
			// Once "list" is present, page_data and its three counters are required, and a missing
			// one throws JSONException.
			JSONObject pageData = getData().getJSONObject("page_data");
			setPage(pageData.getInt("page"));
			setPageTotal(pageData.getInt("page_total"));
			setDataTotal(pageData.getInt("data_total"));
			// Example: 10 records loaded, then a non-refresh reply for page 2 with 5 entries,
			// leaves 15 records and page 2.
			JSONArray array = getData().getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				RewardRecord record = new RewardRecord();
				record.setData(object);
				record.parseData();
				records.add(record);
			}
		}
	}
}
