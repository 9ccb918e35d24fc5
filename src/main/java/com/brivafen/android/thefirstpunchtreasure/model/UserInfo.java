/*
 * Holds one user's profile, balance, invite figures and activation state in a single shared
 * instance, merged from the "user" object of each response that carries one. Fields with setters
 * can also be written by callers. Integral, the invite fields, the newbie and activation state and
 * the two account fields have getters only, so they change solely through parseData.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. parseData updates only keys present in the response, so absent keys
 * keep earlier values. password and the extra fields are never set by parseData.
 */
public final class UserInfo extends BaseResponse {
	private long id;
	private String mobile;
	private String password;
	private String salt;
	private String nick;
	/**
	 * gender, frozen and system are kept as raw integers exactly as the response gives them.
	 */
	private int gender;
	private String avatar;
	/**
	 * Read with getLong, so it holds whole numbers only, and a fractional value in the response is
	 * cut to its integer part.
	 */
	private long totalAmount;
	private String mac;
	private String imei;
	private int frozen;
	private String createTime;
	/**
	 * Defaults to 2 and keeps that value until a response carries "system" or setSystem is called.
	 */
	private int system = 2;
	private String extraOne;
	private String extraTwo;
	private String extraThree;
	/** 积分 */
	private int integral;
	/** 邀请码 and 邀请号 */
	private String inviteCode;
	private String inviteNumber;
	/** Invite income of today and in total, and the number of friends invited. */
	private double todayInviteFriend;
	/**
	 * Read with getDouble, unlike totalAmount, which is read with getLong into a long.
	 */
	private double totalInviteFriend;
	private int totalInviteFriendNum;
	/** 1 while the user may still enter a voucher key. */
	private int newbieState;
	/** 1 once a key is activated; activationKey is that key. */
	private int activationStatus;
	private String activationKey;
	/**
	 * alipayAccount and qqAccount are strings copied as given, and they stay null until a response
	 * contains them.
	 */
	private String alipayAccount;
	private String qqAccount;
		
	/**
	 * Null until the first getInstance call, and nothing here clears it, so later callers all
	 * share one object.
	 */
	private static UserInfo instance;
	
	private UserInfo(){}
	
	/**
	 * Returns the same object on every call after the first.
	 */
	public static UserInfo getInstance(){
		if (instance == null){
			instance = new UserInfo();
		}
		return instance;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public void setTotalAmount(long totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setFrozen(int frozen) {
		this.frozen = frozen;
	}

	public String getPassword() {
		return password;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setExtraOne(String extraOne) {
		this.extraOne = extraOne;
	}

	public int getGender() {
		return gender;
	}

	public void setExtraTwo(String extraTwo) {
		this.extraTwo = extraTwo;
	}

	public int getSystem() {
		return system;
	}

	public void setExtraThree(String extraThree) {
		this.extraThree = extraThree;
	}

	public String getMac() {
		return mac;
	}

	public String getImei() {
		return imei;
	}

	public String getExtraOne() {
		return extraOne;
	}

	public String getExtraTwo() {
		return extraTwo;
	}

	public String getExtraThree() {
		return extraThree;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getIntegral() {
		return integral;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getInviteNumber() {
		return inviteNumber;
	}

	public double getTodayInviteFriend() {
		return todayInviteFriend;
	}

	public double getTotalInviteFriend() {
		return totalInviteFriend;
	}

	public int getTotalInviteFriendNum() {
		return totalInviteFriendNum;
	}

	public int getNewbieState() {
		return newbieState;
	}

	public int getActivationStatus() {
		return activationStatus;
	}

	public String getActivationKey() {
		return activationKey;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public String getQqAccount() {
		return qqAccount;
	}

	@Override
	public void parseData() throws JSONException {
		// Returns without change when the data object is null or lacks "user". This is the only
		// parser in these models that checks for null data.
		if (this.getData() == null || !this.getData().has("user")){
			return;
		}
		
		JSONObject userJSON = this.getData().getJSONObject("user");
		// A present key whose value cannot be converted, such as a non-numeric "gender", throws
		// JSONException. Fields checked before it are already updated, and fields after it keep
		// their old values.
		if (userJSON.has("id")){
			// The id is read with getInt and then widened into the long field.
			this.setId(userJSON.getInt("id"));
		}
		if (userJSON.has("mobile")){
			this.setMobile(userJSON.getString("mobile"));
		}
		if (userJSON.has("salt")){
			this.setSalt(userJSON.getString("salt"));
		}
		if (userJSON.has("nick")){
			this.setNick(userJSON.getString("nick"));
		}
		if (userJSON.has("gender")){
			this.setGender(userJSON.getInt("gender"));
		}
		if (userJSON.has("avatar")){
			this.setAvatar(userJSON.getString("avatar"));
		}
		if (userJSON.has("total_amount")){
			this.setTotalAmount(userJSON.getLong("total_amount"));
		}
		if (userJSON.has("frozen")){
			this.setFrozen(userJSON.getInt("frozen"));
		}
		if (userJSON.has("create_time")){
			this.setCreateTime(userJSON.getString("create_time"));
		}
		if (userJSON.has("system")){
			this.setSystem(userJSON.getInt("system"));
		}
		if (userJSON.has("mac")){
			this.setMac(userJSON.getString("mac"));
		}
		if (userJSON.has("imei")){
			this.setImei(userJSON.getString("imei"));
		}
		if (userJSON.has("integral")){
			// From here on, fields are assigned directly because they have no setters.
			this.integral = userJSON.getInt("integral");
		}
		if (userJSON.has("invite_code")){
			this.inviteCode = userJSON.getString("invite_code");
		}
		if (userJSON.has("invite_number")){
			this.inviteNumber = userJSON.getString("invite_number");
		}
		if (userJSON.has("today_invite_friend")){
			this.todayInviteFriend = userJSON.getDouble("today_invite_friend");
		}
		if (userJSON.has("total_invite_friend")){
			this.totalInviteFriend = userJSON.getDouble("total_invite_friend");
		}
		if (userJSON.has("total_invite_friend_num")){
			this.totalInviteFriendNum = userJSON.getInt("total_invite_friend_num");
		}
		if (userJSON.has("newbie_state")){
			this.newbieState = userJSON.getInt("newbie_state");
		}
		if (userJSON.has("activation_status")){
			this.activationStatus = userJSON.getInt("activation_status");
		}
		if (userJSON.has("activation_key")){
			this.activationKey = userJSON.getString("activation_key");
		}
		if (userJSON.has("alipay_account")){
			this.alipayAccount = userJSON.getString("alipay_account");
		}
		if (userJSON.has("qq_account")){
			this.qqAccount = userJSON.getString("qq_account");
		}
	}

	
}
