/*
 * Splash screen. onCreate initialises the image loader, stores an "is_in" entry in the config
 * preferences and plays a light animation on the main layout. With a network present,
 * MainAnimationListener is attached to that animation; with none, a toast is shown and no listener
 * is attached. fadeOutAndShowNext fades the layout out over AppConstants.splashDelay milliseconds,
 * then passes the end of the fade to MainNavigationCallback through FadeAnimationListener.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.model.VersionInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;
import com.brivafen.android.thefirstpunchtreasure.view.anim.FadeAnimationListener;

//一开始的手机屏
public final class MainActivity extends BaseActivity {
	VersionInfo versionInfo;
	MainMessageHandler callback = new MainMessageHandler(this);
	int type = 0;
	int activityType=0;//1为首充活动 2为返利游戏
	long activityId = 0;
	String activityName = "";

	public void fadeOutAndShowNext() {
		MainNavigationCallback navigationCallback = new MainNavigationCallback(
				this);

		FadeAnimationListener animationListener = new FadeAnimationListener(
				navigationCallback);

		contentView.animate().alpha(0.0f).setDuration(AppConstants.splashDelay)
				.setListener(animationListener);
	}

	/**
	 * When back button pressed
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ApplicationLogic.initImageLoader(this);
		this.setContentView(R.layout.activity_main);

		super.onCreate(savedInstanceState);

		PreferencesHelper helper = new PreferencesHelper(this);
		helper.savePreference("is_in", "is_in", "config");
		this.contentView = this.findViewById(R.id.layout_main);

		// Light anim
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.light_real);

		this.contentView.setAnimation(animation);

		int networkType = ApplicationLogic.getNetworkType(this);

		// A value of -1 from getNetworkType means no connection here; the animation then gets no
		// listener, so nothing in this class moves on from the splash.
		if (networkType == -1) {
			Toast.makeText(this,
					getResources().getString(R.string.netword_dialog_content),
					Toast.LENGTH_SHORT).show();
		} else {
			animation
					.setAnimationListener(new MainAnimationListener(this));
		}
		// These are read after the animation is set, but animation callbacks run only after
		// onCreate returns, so the fields are filled before the listener can use them.
		Intent intent = this.getIntent();
		type = intent.getIntExtra("type", 0);
		activityType = intent.getIntExtra("activity_type", 0);
		activityId = intent.getLongExtra("activity_id", 0);
		activityName = intent.getStringExtra("activity_name");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Same two-second double-back rule as HomeActivity, exiting with System.exit.
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				Toast.makeText(this.getApplicationContext(), "请再按一次退出",
						Toast.LENGTH_SHORT).show();
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
