package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.FileDownloader;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.GameLoader;
import com.brivafen.android.thefirstpunchtreasure.model.GameInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import java.io.File;

/**
 * Downloads the game the exchange shop's game search offered ("game_id", "game_name") and hands it
 * to the installer. The file is the one the activity screens use: appDir/name_versionCode.apk.
 */
public final class ExchangeShopDownloadActivity extends BaseActivity {

	final ExchangeShopDownloadHandler handler = new ExchangeShopDownloadHandler(this);
	long gameId;
	GameInfo game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchange_shop_download);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.text_title)).setText(getIntent().getStringExtra("game_name"));
		gameId = getIntent().getLongExtra("game_id", 0);
		game = GameLoader.loadDownload(handler, ApiAction.success, gameId);
	}

	final String apkPath() {
		return AppConstants.appDir + "/" + game.getBaseInfo().getName() + "_" + game.getVersionCode() + ".apk";
	}

	/** Starts the download, or takes over the running one of the same game. */
	final void startDownload() {
		FileDownloader.startDownload(gameId, game.getDownloadUrl(), apkPath(), handler, ApiAction.down_load.ordinal());
	}

	final void installApk() {
		((TextView) findViewById(R.id.exchange_download_status)).setText(R.string.exchange_download_done);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath())), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
