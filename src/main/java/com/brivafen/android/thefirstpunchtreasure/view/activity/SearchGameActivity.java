/*
 * Shows the games from GameInfo.getGameList() in a grid. They are loaded through GameLoader with a
 * GamePresenter only when that list is empty; otherwise the cached list is shown at once. Tapping
 * a game with a non-empty download URL opens ExchangeShopRechargeActivity for a result. A game
 * without one gets a dialog offering to open ExchangeShopDownloadActivity. Both targets receive
 * the game's id and name as the "game_id" and "game_name" extras, and the right title button
 * closes the screen.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ErrorResult;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.GameLoader;
import com.brivafen.android.thefirstpunchtreasure.model.GameInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.GameAdapter;

/**
 * 游戏搜索界面
 */
public final class SearchGameActivity extends BaseActivity implements OnItemClickListener {

    private GridView gameGrid;
    private GamePresenter gamePresenter = new GamePresenter(this);
    /**
     * Stays null until showGameList runs. onItemClick reads it, so the grid must be filled before
     * taps are handled.
     */
    GameAdapter gameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_game);
        super.onCreate(savedInstanceState);

        gameGrid = (GridView) findViewById(R.id.search_game_list);
        gameGrid.setOnItemClickListener(this);
        findViewById(R.id.button_right).setVisibility(View.VISIBLE);
        findViewById(R.id.button_right).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A cached list with at least one game skips the network load entirely.
        if (GameInfo.getGameList().size() < 1) {
            GameLoader.load(gamePresenter, ApiAction.success);
        } else {
            showGameList();
        }
    }

    /**
     * Hides the progress and error layouts, then builds a new adapter on every call.
     */
    final void showGameList() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        gameAdapter = new GameAdapter(this);
        gameGrid.setAdapter(gameAdapter);
    }

    /**
     * There is no empty-state layout on this screen. Retry repeats the same game-list load.
     */
    public void showRequestError(final ErrorResult result) {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.VISIBLE);
        findViewById(R.id.request_error_refresh).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GameLoader.load(gamePresenter, ApiAction.success);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A GridView has no header row, so the position indexes the adapter's items directly.
        final GameInfo gameInfo = gameAdapter.getItems().get(position);
        // A null URL and an empty URL both fall through to the download dialog.
        if (gameInfo.getDownloadUrl() != null && gameInfo.getDownloadUrl().length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("game_id", gameInfo.getBaseInfo().getId());
            intent.putExtra("game_name", gameInfo.getBaseInfo().getName());
            intent.setClass(SearchGameActivity.this, ExchangeShopRechargeActivity.class);
            // Started with request code 1.
            startActivityForResult(intent, 1);
        } else {
            showDownloadDialog(gameInfo);
        }
    }

    private void showDownloadDialog(final GameInfo gameInfo) {
        final Dialog downloadDlg = new Dialog(SearchGameActivity.this, R.style.showDialog);
        downloadDlg.setContentView(R.layout.dialog_alert_download);
        // Outside touches do not close the dialog, so it ends through its two buttons or the back
        // key.
        downloadDlg.setCanceledOnTouchOutside(false);

        Button cancel = (Button) downloadDlg.findViewById(R.id.dialog_alert_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadDlg.dismiss();
            }
        });

        downloadDlg.findViewById(R.id.dialog_alert_now).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the download screen starts, so it does not stay
                // behind that activity.
                downloadDlg.dismiss();
                Intent intent = new Intent();
                intent.putExtra("game_id", gameInfo.getBaseInfo().getId());
                intent.putExtra("game_name", gameInfo.getBaseInfo().getName());
                intent.setClass(SearchGameActivity.this, ExchangeShopDownloadActivity.class);
                startActivity(intent);
            }
        });

        ScreenUtil.scaleView(downloadDlg.findViewById(R.id.layout_view));
        downloadDlg.show();
    }

}
