package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.ErrorResult;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * The game search's list request: the grid on success (empty when there are no games), the error
 * view with a retry when it failed.
 */
final class GamePresenter extends BaseHandler {
	final SearchGameActivity screen;

	GamePresenter(SearchGameActivity screen) {
		super(screen);
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
		case not_data:
			screen.showGameList();
			break;
		case timeout:
			screen.showRequestError(new ErrorResult(true));
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
