/*
 * Hosts the home screen: a bottom navigation fragment plus a main area whose tab fragments are
 * created on first use. Tabs are swapped by hiding the current one and then adding or showing the
 * chosen one. onCreate reads the routing extras, installs the navigation bar and the home tab,
 * then may start a detail, message or login screen on top. The tab fragments share fragmentHost,
 * and showErrorToast passes a failed request to each of them that exists. Tabs 2 and 5 need a
 * non-zero UserInfo id; without one, switchFragment opens login and returns false, and two back
 * presses within two seconds end the process.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.model.Notice;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.custom.LayoutAnimations;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.HomeFragment;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.NavigateFragment;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.PersonalCenterFragment;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.RebatesGameFragment;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.SelfAnnunciationFragment;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.SelfRebatesFragment;

import java.util.Calendar;

public final class HomeActivity extends BaseActivity {

	/** Set when the home screen opens; lets PersonalActivity schedule its key-entry prompt once, and it clears this when it does. */
	public static boolean showPrompt;

	/**
	 * Tab fragments stay null until their tab is first chosen, except home, which onCreate builds;
	 * each one is then kept, so later switches reuse the same instance.
	 */
	HomeFragment homeFragment;

	SelfRebatesFragment rebatesFragment;

	SelfAnnunciationFragment annunciationFragment;

	RebatesGameFragment gameFragment;

	private PersonalCenterFragment personalFragment;

	/**
	 * 当前Tab对应的Fragment
	 */
	private Fragment currentFragment;

	/**
	 * One handler built around this activity and handed to the home, rebates, announcement and
	 * game fragments; the personal center is built without it.
	 */
	HomeActivityHandler fragmentHost = new HomeActivityHandler(this);

	/**
	 * showAdDialog reads its content and jump word, so it must be set before that dialog is shown.
	 */
	Notice adConfig;

	/**
	 * 将要进入的栏目
	 */
	private int type = 0;
	private int activityType = 0;// 1为首充活动 2为返利游戏
	/**
	 * Forwarded as the detail screen's "id" and "activity_name" extras when type is 3.
	 */
	private long activityId = 0;
	private String activityName = "";

	private final String TAG = "HomeActivity";

	/**
	 * 显示请求的错误
	 */
	@Override
	public void showErrorToast(final BaseRequest request) {
		// Only fragments already created receive the error. Each that also passes its isDetached() check
		// shows it, so more than one tab may react to the same request.
		if (annunciationFragment != null && annunciationFragment.isDetached() == false) {
			annunciationFragment.showError(request);
		}

		if (rebatesFragment != null && rebatesFragment.isDetached() == false) {
			rebatesFragment.showRequestError(request);
		}

		if (gameFragment != null && gameFragment.isDetached() == false) {
			gameFragment.showError(request);
		}

	}

	/**
	 * 切换状态
	 */
	boolean switchFragment(int index) {
		// currentFragment must be non-null here, since every case hides it; onCreate ensures this
		// by setting it to the home tab. An index outside 1 to 5 matches no case, commits an empty
		// transaction and still returns true.
		android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		switch (index) {
		case 1:
			if (homeFragment == null) {
				homeFragment = new HomeFragment(fragmentHost);
			}

			// isAdded tells whether the fragment is already in the container. The first visit adds
			// it and later visits only show it; for example, choosing tab 4 twice adds the game
			// fragment once and just shows it the second time.
			if (homeFragment.isAdded() == false) {
				transaction.hide(currentFragment)
						.add(R.id.home_fragment_main, homeFragment);
			} else {
				transaction.hide(currentFragment).show(homeFragment);
			}

			currentFragment = homeFragment;

			break;
		case 2:
			// An id of 0 means no signed-in user; returning before commit leaves the transaction
			// empty and unused, so the visible tab does not change.
			if (UserInfo.getInstance().getId() == 0) {
				openLoginActivity();

				return false;
			}

			if (rebatesFragment == null) {
				rebatesFragment = new SelfRebatesFragment(fragmentHost);
			}

			if (rebatesFragment.isAdded() == false) {
				transaction.hide(currentFragment).add(R.id.home_fragment_main,
						rebatesFragment);
			} else {
				transaction.hide(currentFragment).show(rebatesFragment);
			}
			currentFragment = rebatesFragment;

			break;
		case 3:
			if (annunciationFragment == null) {
				annunciationFragment = new SelfAnnunciationFragment(fragmentHost);
			}

			if (annunciationFragment.isAdded() == false) {
				transaction.hide(currentFragment).add(R.id.home_fragment_main,
						annunciationFragment);
			} else {
				transaction.hide(currentFragment).show(annunciationFragment);
			}
			currentFragment = annunciationFragment;

			break;
		case 4:
			if (gameFragment == null) {
				gameFragment = new RebatesGameFragment(fragmentHost);
			}

			if (gameFragment.isAdded() == false) {
				transaction.hide(currentFragment).add(R.id.home_fragment_main,
						gameFragment);
			} else {
				transaction.hide(currentFragment).show(gameFragment);
			}
			currentFragment = gameFragment;

			break;
		case 5:
			// Same login gate as tab 2; the personal center is not built while the id is 0.
			if (UserInfo.getInstance().getId() == 0) {
				openLoginActivity();

				return false;
			}

			if (personalFragment == null) {
				personalFragment = new PersonalCenterFragment();
			}

			if (personalFragment.isAdded() == false) {
				transaction.hide(currentFragment).add(R.id.home_fragment_main,
						personalFragment);
			} else {
				transaction.hide(currentFragment).show(personalFragment);
			}
			currentFragment = personalFragment;

			break;
		}

		transaction.commit();

		return true;
	}

	/**
	 * 打开登录页面
	 */
	private void openLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(HomeActivity.this, LoginActivity.class);

		startActivity(intent);
	}

	/**
	 * 是否每天弹出
	 */
	final void showRebateDialog() {
		// Stores "1" in the config preferences under "isDropDown" plus today's date from
		// BitmapUtil.formatDate. The flag is therefore kept per day, and each new day has a new
		// key.
		PreferencesHelper helper = new PreferencesHelper(HomeActivity.this);
		helper.savePreference(
				"isDropDown"
						+ BitmapUtil.formatDate(Calendar.getInstance().getTime()),
				"1", "config");

		Dialog dialog=new Dialog(this, R.style.showDialog);
		dialog.setContentView(R.layout.layout_home_alert);
		// Touching outside does not close it; the close button gets a listener holding this
		// dialog.
		dialog.setCanceledOnTouchOutside(false);

		// Display amount
		TextView textView = (TextView) dialog
				.findViewById(R.id.home_alert_text_amount);
		textView.setText("￥" + AppConstants.totalAmount);

		Button button = (Button) dialog.findViewById(R.id.home_alert_btn_close);

		LinearLayout dropDownLayout = (LinearLayout) dialog
				.findViewById(R.id.home_alert_drop_down);

		// The drop-down layout's children animate in with LayoutAnimations' animation when the
		// dialog is first laid out.
		dropDownLayout.setLayoutAnimation(LayoutAnimations.getAnimation());

		button.setOnClickListener(new DialogConfirmClickListener(this, dialog));
		ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
		dialog.show();
	}

	/**
	 * Unlike showRebateDialog, touch-outside cancelling stays at the Dialog default; the jump-word
	 * text and the acknowledge button each get a listener holding this dialog.
	 */
	final void showAdDialog() {
		Dialog dialog=new Dialog(this, R.style.showDialog);
		dialog.setContentView(R.layout.dialog_ad_alert);

		TextView contentText = (TextView) dialog.findViewById(R.id.ad_content);
		contentText.setText(this.adConfig.getContent());

		TextView textView = (TextView) dialog.findViewById(R.id.ad_linke);
		textView.setText(this.adConfig.getJumpWord());
		textView.setOnClickListener(new DialogOpenClickListener(this, dialog));

		Button button = (Button) dialog.findViewById(R.id.ad_know);

		button.setOnClickListener(new HomeDialogCancelListener(this, dialog));
		ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_home);

		// The tabs are built anew below with this screen's handler, so the system's saved ones
		// (after a turn or a restart) are not restored: they have no constructor it could call.
		super.onCreate(null);
		showPrompt = true;

		Intent intent = this.getIntent();
		type = intent.getIntExtra("type", 0);
		activityType = intent.getIntExtra("activity_type", 0);
		activityId = intent.getLongExtra("activity_id", 0);
		// getStringExtra gives null when the extra is absent, so activityName can be null despite
		// its "" default, and it is passed on as is.
		activityName = intent.getStringExtra("activity_name");
		
	    HomeActivityCallback callback = new HomeActivityCallback(this);
	    NavigateFragment navigateFragment = new NavigateFragment(callback);
	    // Building home here and setting currentFragment before any tab switch gives
	    // switchFragment a fragment to hide. The navigation fragment gets a callback wrapping this
	    // activity instead of fragmentHost.
	    homeFragment = new HomeFragment(fragmentHost);
	    android.support.v4.app.FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
	    t.add(R.id.home_fragment_bottom_navigate, navigateFragment);
	    t.add(R.id.home_fragment_main, homeFragment);
	    this.currentFragment = homeFragment;
	    t.commit();
	    
	    // Routing by type. 0 shows home only. 3 also opens the activity detail: activity_type 1
	    // opens FirstPunchOpenActivity and any other value opens RebatesGameContentActivity. Any
	    // other type goes to MessageActivity when logged in, and otherwise to LoginActivity, which
	    // forwards the same type to MessageActivity after a successful login.
	    if(type==3||type==0)
	    {
	    if(type!=0)
	    {
	    	if(activityType==1)
	    	{
	    		Intent detailIntent = new Intent(HomeActivity.this,
	    				com.brivafen.android.thefirstpunchtreasure.view.activity.FirstPunchOpenActivity.class);
	    		detailIntent.putExtra("id", activityId);
	    		detailIntent.putExtra("activity_name", activityName);
	    		this.startActivity(detailIntent);
	    	}else
	    	{
	    		Intent detailIntent = new Intent(HomeActivity.this,
						com.brivafen.android.thefirstpunchtreasure.view.activity.RebatesGameContentActivity.class);
	    		detailIntent.putExtra("id", activityId);
	    		detailIntent.putExtra("activity_name", activityName);
					this.startActivity(detailIntent);
	    	}
	    	
	    }
        
	    }else
	    {
	    	// Here login is judged by AppConstants.loggedIn, while switchFragment checks for a
	    	// non-zero UserInfo id.
	    	if(AppConstants.loggedIn)
	    	{
	    		Intent messageIntent = new Intent(HomeActivity.this,
	    				com.brivafen.android.thefirstpunchtreasure.view.activity.MessageActivity.class);
	    		messageIntent.putExtra("type", type);
	    		this.startActivity(messageIntent);
	    	}else
	    	{
	    		Intent loginIntent = new Intent(HomeActivity.this,
						com.brivafen.android.thefirstpunchtreasure.view.activity.LoginActivity.class);
	    		loginIntent.putExtra("type", type);
					this.startActivity(loginIntent);
	    	}
	    }
	}

	/**
	 * When back button pressed
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// lastBackPressTime starts at 0, so the first press always shows the toast. For
			// example, a press at 10,000 ms stores that time. Another at 11,500 ms comes 1,500 ms
			// later, not over 2,000, so the app exits. A press at 12,500 ms would instead toast
			// again and restart the window.
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				Toast.makeText(this.getApplicationContext(), "请再按一次退出",
						Toast.LENGTH_SHORT).show();
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			// Consuming the back key keeps the default handling from finishing the activity on the
			// first press.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Umeng page timing is paired under one name: the page ends before the session pauses
		// here, and it starts before the session resumes in onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd("HomeActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("HomeActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}
}
