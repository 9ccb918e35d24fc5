/*
 * Holds one rebate entry that GameRebateList.parseData builds from an element of its "list" array,
 * and owner points back to the list singleton that created it. Every field is filled through
 * setters, and several fields have setters only, so they are stored but not read back through this
 * class.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

public class GameRebate {
	
	private long id;
	
	private int type;
	
	private String beginTime;
	
	private String endTime;
	
	private String gameName;
	
	private String gameIcon;
	
	private long gameId;
	
	/**
	 * Stays null when the element's nested "game" object has no "package_name".
	 */
	private String packageName;
	
	private String gameType;
	
	private String gameSize;
	
	private String gameSource;
	
	/**
	 * gameSize and gameSizeStr come from separate keys, "game_size" and "game_size_str", and only
	 * gameSizeStr has a getter.
	 */
	private String gameSizeStr;
	
	/**
	 * gameScale and gameWord come from the element's nested "rebate" object, not from the element
	 * itself.
	 */
	private String gameScale;
	
	private String gameWord;
	
	final GameRebateList owner;
	
	public GameRebate(GameRebateList owner) {
		
		this.owner = owner;
	}

	public long getId() {
		return id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	
	public String getGameName() {
		return gameName;
	}
	
	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameSize(String gameSize) {
		this.gameSize = gameSize;
	}

	public String getGameSizeStr() {
		return gameSizeStr;
	}

	public void setGameSource(String gameSource) {
		this.gameSource = gameSource;
	}

	public String getGameScale() {
		return gameScale;
	}

	public void setGameSizeStr(String gameSizeStr) {
		this.gameSizeStr = gameSizeStr;
	}

	public String getGameWord() {
		return gameWord;
	}

	public void setGameScale(String gameScale) {
		this.gameScale = gameScale;
	}

	public void setGameWord(String gameWord) {
		this.gameWord = gameWord;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
