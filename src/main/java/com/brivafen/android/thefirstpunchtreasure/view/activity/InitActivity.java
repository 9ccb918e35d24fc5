/*
 * Entry point of the launch flow. It reads the four routing extras and, when
 * ApplicationLogic.hasConfigEntry is true, passes them unchanged to MainActivity and finishes.
 * Otherwise it builds a three-page guide in a ViewPager: two guide_page views, then a
 * guide_page_finish view, with one indicator dot per page. The pager adapter, the page-change
 * listener and the start-button listener are each built with this activity. Two back presses
 * within two seconds exit.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

public class InitActivity extends Activity {

	/**
	 * 控制引导页滑动时，底部显示的小圆点。 Control the display of dots at bottom
	 */
	ImageView[] dots;

	/**
	 * 引导页的页面视图的列表
	 */
	ArrayList<View> guidePages;

	/**
	 * One drawable per guide page, in page order; its three entries match the three pages that
	 * initGuideViews builds.
	 */
	int[] guideBackgrounds = new int[] { R.drawable.background_init_1,
			R.drawable.background_init_2, R.drawable.background_init_3 };

	/**
	 * 引导页布局容器
	 */
	private ViewGroup rootView;

	/**
	 * 左右滑动的引导页面内容
	 */
	private ViewPager guidePager;

	/**
	 * 用来动态展示的小圆点
	 */
	private ImageView tempDot;

	/**
	 * 存放所有小圆点的容器
	 */
	private ViewGroup dotContainer;

	/**
	 * Routing extras copied from the launching intent and forwarded to MainActivity when the guide
	 * is skipped; activityName may be null if its extra is absent.
	 */
	int type = 0;
	int activityType=0;
	long activityId=0;
	String activityName = "";

	private long lastBackPressTime = 0;

	private void initGuideViews() {
		LayoutInflater layoutInflater = this.getLayoutInflater();

		this.guidePages = new ArrayList<View>();
		this.guidePages.add(layoutInflater.inflate(R.layout.guide_page, null));
		this.guidePages.add(layoutInflater.inflate(R.layout.guide_page, null));
		this.guidePages.add(layoutInflater.inflate(R.layout.guide_page_finish,
				null));

		// Sized from guidePages so that dots[i] lines up with page i of the pager.
		this.dots = new ImageView[guidePages.size()];

		this.rootView = (ViewGroup) layoutInflater.inflate(
				R.layout.activity_init, null);

		this.dotContainer = (ViewGroup) this.rootView
				.findViewById(R.id.viewGroup);
		this.guidePager = (ViewPager) this.rootView
				.findViewById(R.id.guidePages);

		// 添加小圆点
		for (int i = 0; i < guidePages.size(); i++) {
			tempDot = new ImageView(this);
			// Each dot is 14 by 14 scaled through ScreenUtil, while the 20-pixel left margin is
			// not scaled.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ScreenUtil.scaleWidth(14.0),
					ScreenUtil.scaleHeight(14.0));
			layoutParams.leftMargin = 20;

			tempDot.setLayoutParams(layoutParams);

			dots[i] = tempDot;

			// Only the first dot starts selected, matching the pager's initial page 0.
			if (i == 0) {
				dots[i]
						.setBackgroundResource(R.drawable.show_init_view_points_selected);
			} else {
				dots[i]
						.setBackgroundResource(R.drawable.show_init_view_points);
			}

			dotContainer.addView(dots[i]);
		}

		this.setContentView(this.rootView);

		// Calibrate the positions of views
		ScreenUtil.scaleView(this.rootView);

		// 设置数据
		guidePager.setAdapter(new InitGuidePagerAdapter(this));
		guidePager.setOnPageChangeListener(new InitPageChangeListener(this));
	}

	/**
	 * Click event for the start button
	 */
	View.OnClickListener clickListener = new InitStartClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before any view is built; initGuideViews later sizes the
		// dots through ScreenUtil.
		ApplicationLogic.loadDisplayMetrics(this);
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		type = intent.getIntExtra("type", 0);
		activityType = intent.getIntExtra("activity_type", 0);
		activityId = intent.getLongExtra("activity_id", 0);
		activityName = intent.getStringExtra("activity_name");

		if (ApplicationLogic.hasConfigEntry(this)) {
			Intent mainIntent = new Intent();
			mainIntent.setClass(this, MainActivity.class);
			mainIntent.putExtra("type", type);
			mainIntent.putExtra("activity_type", activityType);
			mainIntent.putExtra("activity_id", activityId);
			mainIntent.putExtra("activity_name", activityName);
			this.startActivity(mainIntent);

			// Finishing removes this screen from the back stack, so pressing back in MainActivity
			// does not return to it.
			this.finish();
		} else {
			this.initGuideViews();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				Toast.makeText(this.getApplicationContext(), "请再按一次退出",
						Toast.LENGTH_SHORT).show();
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				// Same two-second double-press rule as the other entry screens: the first press,
				// or one more than 2,000 ms after the last, only shows the toast.
				this.finish();
				System.exit(0);
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * track activity
	 */
	@Override
	protected void onPause() {
		// JPush tracking follows the lifecycle in pairs: onPause here and onResume below.
		cn.jpush.android.api.JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		cn.jpush.android.api.JPushInterface.onResume(this);
		super.onResume();
	}

}
