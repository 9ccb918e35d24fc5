package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift package as the service sends it (1035-1038). status 1 means the signed-in user has taken
 * it, and copyText then holds the user's code. Not a BaseResponse: its getStatus() is the gift's.
 */
public final class GiftPackage {

	private long id;

	private String title;

	private String imageUrl;

	private int remaining;

	private String validity;

	private String content;

	private String direction;

	private int status;

	private String copyText;

	private int exchangeFlag;

	private String exchangeText;

	private int price;

	/**
	 * Fills this gift from one "gift" object.
	 */
	public void read(JSONObject gift) throws JSONException {
		id = gift.getLong("id");
		title = gift.getString("title");
		imageUrl = gift.getString("image");
		remaining = gift.getInt("remaining");
		validity = gift.getString("validity");
		content = gift.getString("content");
		direction = gift.getString("direction");
		status = gift.getInt("status");
		copyText = gift.getString("code");
		exchangeFlag = gift.getInt("exchange_flag");
		exchangeText = gift.getString("exchange_text");
		price = gift.getInt("price");
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getRemaining() {
		return remaining;
	}

	public String getValidity() {
		return validity;
	}

	public String getContent() {
		return content;
	}

	public String getDirection() {
		return direction;
	}

	public int getStatus() {
		return status;
	}

	public String getCopyText() {
		return copyText;
	}

	public int getExchangeFlag() {
		return exchangeFlag;
	}

	public String getExchangeText() {
		return exchangeText;
	}

	public int getPrice() {
		return price;
	}
}
