package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class PackageLoader extends BaseRequest {

	/**
	 * Whether this request asked for the first page; a failed one is retried the same way.
	 */
	private final boolean fresh;

	/**
	 * Pages the gift list (1035), filtered by keyword unless it is null. fresh restarts at page 1.
	 */
	public static void load(Handler handler, ApiAction action, String keyword, boolean fresh) {
		loadPage(handler, action, PackageManager.getInstance(), 1035, keyword, fresh);
	}

	/**
	 * Pages list from urlType like ListRequest: once page+1 exceeds a known pageTotal, the handler
	 * gets the action with no request.
	 */
	static void loadPage(Handler handler, ApiAction action, PackageManager list, int urlType,
			String keyword, boolean fresh) {
		if (fresh) {
			list.setPage(0);
			list.setPageTotal(0);
			list.setRefresh(fresh);
		}
		if (list.getPageTotal() != 0 && (list.getPage() + 1) > list.getPageTotal()) {
			handler.sendEmptyMessage(action.ordinal());
		} else {
			List<NameValue> params = new ArrayList<NameValue>();
			params.add(new NameValue("page", list.getPage() + 1));
			if (keyword != null) {
				params.add(new NameValue("keyword", keyword));
			}
			ApiRequest apiRequest = new ApiRequest(urlType);
			apiRequest.setResponse(list);
			apiRequest.setParams(params);
			BaseRequest request = new PackageLoader(handler, apiRequest, fresh);
			request.setStatus(action);
			list.setRequesting(true);
			request.execute();
		}
	}

	/**
	 * One gift (1036). The returned gift is filled in on the worker thread before the handler
	 * gets the action.
	 */
	public static GiftPackage load(Handler handler, ApiAction action, long id) {
		return send(handler, action, 1036, id);
	}

	/**
	 * Takes (exchanges) a gift for the signed-in user (1037); the returned gift then carries the
	 * user's code.
	 */
	public static GiftPackage take(Handler handler, ApiAction action, long id) {
		return send(handler, action, 1037, id);
	}

	private static GiftPackage send(Handler handler, ApiAction action, int urlType, long id) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("id", String.valueOf(id)));
		final GiftPackage gift = new GiftPackage();
		ApiRequest apiRequest = new ApiRequest(urlType);
		apiRequest.setParams(params);
		apiRequest.setResponse(new BaseResponse() {
			@Override
			public void parseData() throws JSONException {
				gift.read(getData().getJSONObject("gift"));
			}
		});
		BaseRequest request = new PackageLoader(handler, apiRequest, false);
		request.setStatus(action);
		request.execute();
		return gift;
	}

	public PackageLoader(Handler handler, ApiRequest request, boolean fresh) {
		super(handler, request);
		this.fresh = fresh;
	}

	public boolean isFresh() {
		return fresh;
	}
}
