/*
 * Holds one game entry that SimpleGameList.parseData fills from an element of its "list" array:
 * name, icon, integer status and word, with owner linking back to that list.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

public class SimpleGame {

	private String name;
	
	private String gameIcon;
	
	private int status;
	
	private String word;
	
	final SimpleGameList owner;
	
	public SimpleGame(SimpleGameList owner) {
		
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public int getStatus() {
		return status;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getWord() {
		return word;
	}
}
