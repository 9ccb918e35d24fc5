/*
 * Holds one message row built by MessageList.parseData from a list entry. The checked and pinned
 * flags are not set by that parse and start false.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

public class MessageItem {

	/**
	 * The list that created this item, set once in the constructor and visible inside the package.
	 */
	final MessageList owner;

	private long id;

	private int type;

	private long userId;

	private long messageId;

	private long activityId;

	private long activityRecordId;

	private String content;

	/**
	 * Raw int from the "open" key, kept without conversion.
	 */
	private int open;

	/**
	 * checked and pinned are written only through their setters; no parse in these models fills
	 * them.
	 */
	private boolean checked;

	private boolean pinned;

	private String createTime;

	public MessageItem(MessageList owner) {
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getContent() {
		return content;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public int getOpen() {
		return open;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setActivityRecordId(long activityRecordId) {
		this.activityRecordId = activityRecordId;
	}

	public boolean isChecked() {
		return checked;
	}
}
