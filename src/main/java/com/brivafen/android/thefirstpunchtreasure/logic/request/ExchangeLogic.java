package com.brivafen.android.thefirstpunchtreasure.logic.request;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.model.GoldProduct;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange shop requests. Kinds: 1 phone credit, 2 QQ coins, 3 game recharge, 4 Alipay.
 */
public final class ExchangeLogic extends BaseRequest {

	public ExchangeLogic(Handler handler, ApiRequest request) {
		super(handler, request);
	}

	/** Loads the products of one kind into GoldProduct.getAll(); an empty kind ends in not_data. */
	public static void loadExchangeData(Handler handler, ApiAction action, int type) {
		GoldProduct.getAll().clear();
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("type", type));
		ApiRequest request = new ApiRequest(1040);
		request.setParams(params);
		request.setResponse(new GoldProduct());
		send(handler, action, request);
	}

	/**
	 * Exchanges a product for the user's points. account is the phone number, QQ number or Alipay
	 * account the product goes to; the game recharge passes its fields instead. The reply's user
	 * (points left, bound accounts) goes into UserInfo.
	 */
	public static void exchange(Handler handler, ApiAction action, int type, int goodsId, String account) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("account", account));
		exchange(handler, action, type, goodsId, params);
	}

	public static void exchangeGame(Handler handler, ApiAction action, int goodsId, long gameId, String server,
			String account, String password, String role) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("game_id", String.valueOf(gameId)));
		params.add(new NameValue("game_server", server));
		params.add(new NameValue("game_account", account));
		params.add(new NameValue("game_password", password));
		params.add(new NameValue("role_name", role));
		exchange(handler, action, 3, goodsId, params);
	}

	private static void exchange(Handler handler, ApiAction action, int type, int goodsId, List<NameValue> params) {
		params.add(new NameValue("type", type));
		params.add(new NameValue("goods_id", goodsId));
		ApiRequest request = new ApiRequest(1041);
		request.setParams(params);
		request.setResponse(UserInfo.getInstance());
		send(handler, action, request);
	}

	private static void send(Handler handler, ApiAction action, ApiRequest request) {
		BaseRequest loader = new ExchangeLogic(handler, request);
		loader.setStatus(action);
		loader.execute();
	}
}
