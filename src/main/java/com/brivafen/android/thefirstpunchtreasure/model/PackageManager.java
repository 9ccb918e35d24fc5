package com.brivafen.android.thefirstpunchtreasure.model;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Paged gift packages, kept as shared instances: getInstance() holds the gift list (1035),
 * getMine() the packages the user has taken (1038). A refresh starts the list anew, a later page
 * is appended to it.
 */
public final class PackageManager extends BaseResponse {

	private static PackageManager instance = new PackageManager();

	private static PackageManager mine = new PackageManager();

	private int page;

	private int pageTotal;

	/**
	 * True from the start of a page request until its answer reaches the handler.
	 */
	private boolean requesting;

	/**
	 * Replaced, never changed, by parseData (a worker thread), so a list an adapter holds stays
	 * as it was until the adapter is notified.
	 */
	private volatile ArrayList<GiftPackage> packages = new ArrayList<GiftPackage>();

	private PackageManager() {
	}

	public static PackageManager getInstance() {
		return instance;
	}

	public static PackageManager getMine() {
		return mine;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public boolean isRequesting() {
		return requesting;
	}

	public void setRequesting(boolean requesting) {
		this.requesting = requesting;
	}

	/**
	 * Returns the current list; it is not a copy, and a later page replaces it.
	 */
	public ArrayList<GiftPackage> getPackages() {
		return packages;
	}

	@Override
	public void parseData() throws JSONException {
		if (getData().has("list")) {
			ArrayList<GiftPackage> list = new ArrayList<GiftPackage>();
			if (isRefresh()) {
				setRefresh(false);
			} else {
				list.addAll(packages);
			}
			JSONObject pageData = getData().getJSONObject("page_data");
			setPage(pageData.getInt("page"));
			setPageTotal(pageData.getInt("page_total"));
			JSONArray array = getData().getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				GiftPackage gift = new GiftPackage();
				gift.read(array.getJSONObject(i));
				list.add(gift);
			}
			packages = list;
		}
	}
}
