package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game of the exchange shop's game search. The list loaded last is kept in one list, which an
 * instance handed to the list request as its response fills; the download request fills the
 * instance itself from "game".
 */
public final class GameInfo extends BaseResponse {

	private static final ArrayList<GameInfo> gameList = new ArrayList<GameInfo>();

	private final BaseInfo baseInfo = new BaseInfo();
	/** The user's download of the game; empty until the user has downloaded it through the shop. */
	private String downloadUrl;
	private int versionCode;

	public static final class BaseInfo {
		private long id;
		private String name;
		private String icon;

		public long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}
	}

	public static ArrayList<GameInfo> getGameList() {
		return gameList;
	}

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public void parseData() throws JSONException {
		if (getData().has("game")) {
			read(this, getData().getJSONObject("game"));
			return;
		}
		gameList.clear();
		JSONArray array = getData().getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			GameInfo game = new GameInfo();
			read(game, array.getJSONObject(i));
			gameList.add(game);
		}
	}

	private static void read(GameInfo game, JSONObject json) throws JSONException {
		game.baseInfo.id = json.getLong("id");
		game.baseInfo.name = json.getString("name");
		game.baseInfo.icon = json.getString("game_icon");
		game.downloadUrl = json.getString("download_url");
		game.versionCode = json.getInt("version_code");
	}
}
