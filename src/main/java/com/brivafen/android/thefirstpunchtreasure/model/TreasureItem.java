/*
 * Holds one treasure row, filled by TreasureList.parseData from a list entry and that entry's
 * nested "recharge" object. Each item keeps a reference to the list that made it.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

public final class TreasureItem {

	/**
	 * Visible inside the package and set once; TreasureList.parseData passes the shared instance.
	 */
	final TreasureList owner;

	private long id;

	private String name;

	private String gameSource;

	private long gameId;

	/**
	 * beginTime and endTime are kept as the strings received, without parsing.
	 */
	private String beginTime;

	private String endTime;

	/**
	 * Text from "last_time_str", stored as received.
	 */
	private String lastTimeStr;

	private int applyNum;

	/**
	 * Kept as the string from "is_underway", not converted to a boolean.
	 */
	private String underway;

	/**
	 * rewardNum, releaseNum, rewardAmount and banner come from the nested "recharge" object, not
	 * from the list entry itself.
	 */
	private int rewardNum;

	private int releaseNum;

	private int rewardAmount;

	private String banner;

	public TreasureItem(TreasureList owner) {
		this.owner = owner;
	}

	public long getId() {
		return id;
	}

	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setRewardNum(int rewardNum) {
		this.rewardNum = rewardNum;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public void setGameSource(String gameSource) {
		this.gameSource = gameSource;
	}

	public int getApplyNum() {
		return applyNum;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setReleaseNum(int releaseNum) {
		this.releaseNum = releaseNum;
	}

	public int getRewardNum() {
		return rewardNum;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setRewardAmount(int rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public int getRewardAmount() {
		return rewardAmount;
	}

	public void setLastTimeStr(String lastTimeStr) {
		this.lastTimeStr = lastTimeStr;
	}

	public String getLastTimeStr() {
		return lastTimeStr;
	}

	public void setUnderway(String underway) {
		this.underway = underway;
	}

	public String getUnderway() {
		return underway;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getBanner() {
		return banner;
	}

}
