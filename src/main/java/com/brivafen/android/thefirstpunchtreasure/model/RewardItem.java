/*
 * Holds one reward entry built by RewardInfo.parseData, with a link back to that owner. The
 * release time is stored as received and is converted through BitmapUtil parseDate and then
 * formatDate on each call to getFormattedReleaseTime.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

public class RewardItem {

	private String gameIcon;
	
	private String releaseTime;
	
	private String word;
	
	final RewardInfo owner;
	
	public RewardItem(RewardInfo owner) {
		
		this.owner = owner;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	// Parses the raw release time and formats it for display
	public String getFormattedReleaseTime() {
		return BitmapUtil.formatDate(BitmapUtil.parseDate(releaseTime));
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
