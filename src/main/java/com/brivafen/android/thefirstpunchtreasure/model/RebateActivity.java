/*
 * Holds one activity parsed from data. The game and timing fields come from "activity", the terms
 * from its nested "rebate" object and the install details from its nested "game" object. After
 * these come an optional record status and a list of RewardRecord entries from "record_list". Each
 * record is parsed by giving it its own JSON object as data and calling its parseData. Every
 * getter returns the stored value as received.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RebateActivity extends BaseResponse {

	private long id;

	private int type;

	private String gameName;

	private String gameIcon;

	private long gameId;

	/**
	 * packageName, downloadUrl and versionCode are filled from the nested "game" object, not from
	 * "activity" itself.
	 */
	private String packageName;

	private String downloadUrl;

	private int versionCode;

	private String gameType;

	private String gameSize;

	/**
	 * Read separately from gameSize, from the "game_size_str" key; both stay strings.
	 */
	private String gameSizeStr;

	private String beginTime;

	private String endTime;

	private int applyNum;

	private String examplePicture;

	private String examplePictureType;

	/**
	 * gameScale through attention are filled from the nested "rebate" object and kept as strings,
	 * scales and amounts included.
	 */
	private String gameScale;

	private String alipayScale;

	private String quotaAmount;

	private String term;

	private String way;

	private String detail;

	private String quota;

	private String attention;

	/**
	 * Raw int from "is_need_game_password", stored without interpretation.
	 */
	private int needGamePassword;

	/**
	 * Stays 0 on a new object until a reply carries "record_status".
	 */
	private int recordStatus;

	/**
	 * Rebuilt on each parse that has an activity; getRecords returns this same list object.
	 */
	private ArrayList<RewardRecord> records = new ArrayList<RewardRecord>();

	public int getNeedGamePassword() {
		return needGamePassword;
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

	public long getGameId() {
		return gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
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

	public void setRecordStatus(int recordStatus) {
		this.recordStatus = recordStatus;
	}

	@Override
	public void parseData() throws JSONException {
		// Without an "activity" key nothing is read, and all fields and records keep their earlier
		// values.
		if (getData().has("activity")) {
			JSONObject activityData = getData().getJSONObject("activity");
			setId(activityData.getLong("id"));
			setType(activityData.getInt("type"));
			setGameName(activityData.getString("game_name"));
			setGameIcon(activityData.getString("game_icon"));
			setGameType(activityData.getString("game_type"));
			setGameSize(activityData.getString("game_size"));
			setGameId(activityData.getLong("game_id"));
			setGameSizeStr(activityData.getString("game_size_str"));
			setBeginTime(activityData.getString("begin_time"));
			setEndTime(activityData.getString("end_time"));
			setApplyNum(activityData.getInt("apply_num"));
			setExamplePicture(activityData.getString("example_picture"));
			setExamplePictureType(activityData.getString("example_picture_type"));
			setNeedGamePassword(activityData.getInt("is_need_game_password"));

			// "rebate" and "game" are required. If either is missing, getJSONObject throws
			// JSONException, leaving the fields set so far updated and the rest stale.
			JSONObject rebateData = activityData.getJSONObject("rebate");
			setGameScale(rebateData.getString("game_scale"));
			setAlipayScale(rebateData.getString("alipay_scale"));
			setQuotaAmount(rebateData.getString("quota_amount"));
			setTerm(rebateData.getString("term"));
			setWay(rebateData.getString("way"));
			setDetail(rebateData.getString("detail"));
			setQuota(rebateData.getString("quota"));
			setAttention(rebateData.getString("attention"));

			JSONObject gameData = activityData.getJSONObject("game");
			setPackageName(gameData.getString("package_name"));
			setDownloadUrl(gameData.getString("download_url"));
			setVersionCode(gameData.getInt("version_code"));

			// Optional here, unlike in RechargeActivity; when it is absent, recordStatus keeps its
			// earlier value.
			if (getData().has("record_status")) {
				setRecordStatus(getData().getInt("record_status"));
			}

			// record_list is read from data, not from the activity object, and it is required. If
			// it is missing, the call throws before the clear below, so the old records stay.
			JSONArray records = getData().getJSONArray("record_list");
			// The clear comes after the array is found. Example: 3 old records and a reply with 2
			// leave 2, and an empty record_list leaves none.
			this.records.clear();
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				RewardRecord rewardRecord = new RewardRecord();
				// Each record receives its entry directly as data, skipping BaseResponse.parse, so
				// its status and msg stay unset.
				rewardRecord.setData(record);
				rewardRecord.parseData();
				this.records.add(rewardRecord);
			}
		}
	}

	public void setNeedGamePassword(int needGamePassword) {
		this.needGamePassword = needGamePassword;
	}

	public void setGameSizeStr(String gameSizeStr) {
		this.gameSizeStr = gameSizeStr;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGameScale(String gameScale) {
		this.gameScale = gameScale;
	}

	public void setAlipayScale(String alipayScale) {
		this.alipayScale = alipayScale;
	}

	public String getGameSize() {
		return gameSize;
	}

	public void setQuotaAmount(String quotaAmount) {
		this.quotaAmount = quotaAmount;
	}

	public String getGameSizeStr() {
		return gameSizeStr;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public int getApplyNum() {
		return applyNum;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getGameScale() {
		return gameScale;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAlipayScale() {
		return alipayScale;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getQuotaAmount() {
		return quotaAmount;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getDetail() {
		return detail;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getQuota() {
		return quota;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getAttention() {
		return attention;
	}

	public void setExamplePicture(String examplePicture) {
		this.examplePicture = examplePicture;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setExamplePictureType(String examplePictureType) {
		this.examplePictureType = examplePictureType;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}



	public ArrayList<RewardRecord> getRecords() {
		return records;
	}

	public String getExamplePicture() {
		return examplePicture;
	}

	public String getExamplePictureType() {
		return examplePictureType;
	}

	public int getRecordStatus() {
		return recordStatus;
	}

}
