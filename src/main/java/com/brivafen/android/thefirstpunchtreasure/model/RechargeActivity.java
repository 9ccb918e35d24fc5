/*
 * Holds one activity parsed from data. The game and timing fields come from "activity", the reward
 * terms from its nested "recharge" object and the install details from its nested "game" object.
 * Three more values follow: is_rebate, activity_rebate_id and record_status, read from data beside
 * the activity. The RewardRecord list comes from "record_list". The begin and end getters reformat
 * the stored strings through BitmapUtil; every other getter returns what was received.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

public final class RechargeActivity extends BaseResponse {

	private long id;

	private int type;

	private String gameName;

	private String gameIcon;

	private long gameId;

	private String packageName;

	private String downloadUrl;

	private int versionCode;

	private String gameType;

	private String gameSize;

	/**
	 * Raw int from "is_rebate", read at the data level rather than inside "activity".
	 */
	private int rebate;

	private long activityRebateId;

	private String gameSizeStr;

	private String beginTime;

	private String endTime;

	/**
	 * Kept as received and returned untouched by getEndTimeStr, unlike the end time that
	 * getEndTime reformats.
	 */
	private String endTimeStr;

	private int applyNum;

	private String rewardPicture;

	private String examplePicture;

	private String examplePictureType;

	private String reward;

	private String scope;

	private String rewardNum;

	private String releaseNum;

	private String rule;

	private String detail;

	private String attention;

	private int needGamePassword;

	/**
	 * Set from "record_status" on every parse that has an activity; here the key is required.
	 */
	private int recordStatus;

	/**
	 * Rebuilt on each parse that has an activity; getRecords returns this same list object.
	 */
	private ArrayList<RewardRecord> records = new ArrayList<RewardRecord>();

	public int getVersionCode() {
		return versionCode;
	}

	public long getActivityRebateId() {
		return activityRebateId;
	}

	public int getRecordStatus() {
		return recordStatus;
	}

	public ArrayList<RewardRecord> getRecords() {
		return records;
	}

	public String getExamplePictureType() {
		return examplePictureType;
	}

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

	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setActivityRebateId(long activityRebateId) {
		this.activityRebateId = activityRebateId;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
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

	public void setRebate(int rebate) {
		this.rebate = rebate;
	}

	public void setGameSize(String gameSize) {
		this.gameSize = gameSize;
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
			setEndTimeStr(activityData.getString("end_time_str"));
			setApplyNum(activityData.getInt("apply_num"));
			setExamplePicture(activityData.getString("example_picture"));
			setExamplePictureType(activityData.getString("example_picture_type"));
			setNeedGamePassword(activityData.getInt("is_need_game_password"));

			// Every key read from "recharge" is required; one missing key throws JSONException
			// with only the earlier setters applied.
			JSONObject rechargeData = activityData.getJSONObject("recharge");
			setRewardPicture(rechargeData.getString("reward_picture"));
			setReward(rechargeData.getString("reward"));
			setScope(rechargeData.getString("scope"));
			setRewardNum(rechargeData.getString("reward_num"));
			setReleaseNum(rechargeData.getString("release_num"));
			setRule(rechargeData.getString("rule"));
			setDetail(rechargeData.getString("detail"));
			setAttention(rechargeData.getString("attention"));

			JSONObject gameData = activityData.getJSONObject("game");
			setPackageName(gameData.getString("package_name"));
			setDownloadUrl(gameData.getString("download_url"));
			setVersionCode(gameData.getInt("version_code"));

			// These three keys sit beside "activity" in data and are required here. A missing one
			// throws before record_list is read, leaving the old records in place.
			setRebate(getData().getInt("is_rebate"));
			setActivityRebateId(getData().getInt("activity_rebate_id"));
			setRecordStatus(getData().getInt("record_status"));

			JSONArray records = getData().getJSONArray("record_list");
			// The clear comes after record_list is found. Example: 4 old records and a reply with
			// 1 leave 1, and an empty array leaves none.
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

	public void setRecordStatus(int recordStatus) {
		this.recordStatus = recordStatus;
	}

	public void setGameSizeStr(String gameSizeStr) {
		this.gameSizeStr = gameSizeStr;
	}

	public void setNeedGamePassword(int needGamePassword) {
		this.needGamePassword = needGamePassword;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public void setRewardPicture(String rewardPicture) {
		this.rewardPicture = rewardPicture;
	}

	public String getGameSize() {
		return gameSize;
	}

	public void setExamplePicture(String examplePicture) {
		this.examplePicture = examplePicture;
	}

	public String getGameSizeStr() {
		return gameSizeStr;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getBeginTime() {
		// Parses the raw "begin_time" string with BitmapUtil.parseDate and formats the result with
		// formatDate on every call, so the returned text can differ from the stored one.
		return BitmapUtil.formatDate(BitmapUtil.parseDate(beginTime));
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getEndTime() {
		// Applies the same parse-then-format step to the stored end time.
		return BitmapUtil.formatDate(BitmapUtil.parseDate(endTime));
	}

	public void setRewardNum(String rewardNum) {
		this.rewardNum = rewardNum;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setReleaseNum(String releaseNum) {
		this.releaseNum = releaseNum;
	}

	public int getApplyNum() {
		return applyNum;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getRewardPicture() {
		return rewardPicture;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getExamplePicture() {
		return examplePicture;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getReward() {
		return reward;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getScope() {
		return scope;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getRewardNum() {
		return rewardNum;
	}

	public void setExamplePictureType(String examplePictureType) {
		this.examplePictureType = examplePictureType;
	}

	public String getRule() {
		return rule;
	}

	public String getDetail() {
		return detail;
	}

	public String getAttention() {
		return attention;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
