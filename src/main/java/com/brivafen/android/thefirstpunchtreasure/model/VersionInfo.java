/*
 * Holds the latest version record from a response in one eagerly created instance. parseData
 * expects a "version" object with all six keys and overwrites every field from it. Unlike the
 * profile parser, it checks for no key first, so a missing key throws JSONException after the
 * earlier fields are already replaced.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionInfo extends BaseResponse {

	private int id;
	private int versionCode;
	private String version;
	private String download;
	/**
	 * Written by setForce and read by getForce, and the flag comes from the integer "is_force".
	 */
	private int isForce;
	private String desc;
	
	private static VersionInfo instance = new VersionInfo();
	
	private VersionInfo() {}
	
	public static VersionInfo getInstance() {
		return instance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setForce(int isForce) {
		this.isForce = isForce;
	}

	public String getDownload() {
		return download;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getForce() {
		return isForce;
	}

	@Override
	public void parseData() throws JSONException {
		
		// A response without "version" throws here, before any field changes.
		JSONObject jsonObject = getData().getJSONObject("version");
		
        setId(jsonObject.getInt("id"));
        setVersionCode(jsonObject.getInt("version_code"));
        setVersion(jsonObject.getString("version"));
        setDownload(jsonObject.getString("download"));
        setForce(jsonObject.getInt("is_force"));
        setDesc(jsonObject.getString("desc"));
	}

	public String getDesc() {
		return desc;
	}		
}
