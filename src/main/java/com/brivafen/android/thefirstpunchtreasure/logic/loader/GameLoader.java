package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.GameInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange shop's games: the list (into GameInfo.getGameList()) and one game's download.
 */
public final class GameLoader extends BaseRequest {

	public GameLoader(Handler handler, ApiRequest request) {
		super(handler, request);
	}

	public static void load(Handler handler, ApiAction action) {
		ApiRequest request = new ApiRequest(1042);
		request.setResponse(new GameInfo());
		send(handler, action, request);
	}

	/**
	 * Asks for the game's download, which the service then counts as the user's. The returned
	 * GameInfo is filled before the handler hears the action.
	 */
	public static GameInfo loadDownload(Handler handler, ApiAction action, long gameId) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("id", String.valueOf(gameId)));
		GameInfo game = new GameInfo();
		ApiRequest request = new ApiRequest(1043);
		request.setParams(params);
		request.setResponse(game);
		send(handler, action, request);
		return game;
	}

	private static void send(Handler handler, ApiAction action, ApiRequest request) {
		BaseRequest loader = new GameLoader(handler, request);
		loader.setStatus(action);
		loader.execute();
	}
}
