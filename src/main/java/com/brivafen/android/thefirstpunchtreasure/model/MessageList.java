/*
 * One shared instance holds the messages loaded so far, page by page. A caller sets refresh before
 * asking for a first page; parseData then clears the list and resets the flag. Otherwise each
 * reply updates the page counters and appends its entries as new MessageItem objects.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageList extends BaseResponse {

	/**
	 * Created eagerly; the private constructor makes getInstance the only way in, so all callers
	 * share one list.
	 */
	private static MessageList instance = new MessageList();

	private int page;

	private int pageTotal;

	private int dataTotal;

	private ArrayList<MessageItem> messages = new ArrayList<MessageItem>();

	private MessageList() {
	}

	public static MessageList getInstance() {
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
	 * Returns the stored list itself, so a caller's changes are seen by later parses.
	 */
	public ArrayList<MessageItem> getMessages() {
		return messages;
	}

	@Override
	public void parseData() throws JSONException {
		// With no "list" key nothing changes, not even the refresh flag, so a pending refresh
		// applies to the next reply that has a list.
		if (getData().has("list")) {
			if (isRefresh()) {
				messages.clear();
				setRefresh(false);
			}
			// Example: 10 rows on page 1, then a non-refresh page 2 with 10 rows, leaves 20
			// messages and page 2.
			JSONObject pageData = getData().getJSONObject("page_data");
			setPage(pageData.getInt("page"));
			setPageTotal(pageData.getInt("page_total"));
			setDataTotal(pageData.getInt("data_total"));
			JSONArray array = getData().getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject arrayObject = array.getJSONObject(i);
				// Every page creates new MessageItem objects. Checked and pinned state on the old
				// objects is lost when a refresh clears them.
				MessageItem message = new MessageItem(this);
				message.setId(arrayObject.getLong("id"));
				message.setType(arrayObject.getInt("type"));
				message.setUserId(arrayObject.getLong("user_id"));
				message.setMessageId(arrayObject.getLong("message_id"));
				message.setActivityId(arrayObject.getLong("activity_id"));
				message.setActivityRecordId(arrayObject.getLong("activity_record_id"));
				message.setContent(arrayObject.getString("content"));
				message.setOpen(arrayObject.getInt("open"));
				message.setCreateTime(arrayObject.getString("create_time"));
				messages.add(message);
			}
		}
	}
}
