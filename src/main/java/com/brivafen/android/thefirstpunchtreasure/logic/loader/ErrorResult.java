package com.brivafen.android.thefirstpunchtreasure.logic.loader;

/**
 * A failed list request, handed to the screen so its retry loads the same way: from the first page
 * (fresh) or the next one.
 */
public class ErrorResult {
	private final boolean freshState;

	public ErrorResult(boolean freshState) {
		this.freshState = freshState;
	}

	public boolean isFreshState() {
		return freshState;
	}
}
