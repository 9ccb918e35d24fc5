package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product of the exchange shop, bought with the user's points (gold). The products of the kind
 * last loaded are kept in one list; an instance handed to the request as its response fills it.
 */
public final class GoldProduct extends BaseResponse {

	private static final ArrayList<GoldProduct> all = new ArrayList<GoldProduct>();

	private int id;
	private String name;
	private int price;

	public static ArrayList<GoldProduct> getAll() {
		return all;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The price as text, as the product rows show it. */
	public String getCount() {
		return String.valueOf(price);
	}

	public int getPrice() {
		return price;
	}

	@Override
	public void parseData() throws JSONException {
		all.clear();
		JSONArray array = getData().getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			GoldProduct product = new GoldProduct();
			product.id = json.getInt("id");
			product.name = json.getString("name");
			product.price = json.getInt("price");
			all.add(product);
		}
	}
}
