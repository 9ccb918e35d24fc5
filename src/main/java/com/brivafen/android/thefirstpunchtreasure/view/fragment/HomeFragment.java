/*
 * Builds the home screen: a pull-to-refresh list of treasure items, topped by a banner of game
 * events when any exist. onCreateView wires the list, then the banner header, then the adapter.
 * Helper classes in this package read its package-private fields: HomePageChangeListener and
 * HomePageHandler update the banner and its dots, and AutoSlideTask advances currentSlide on its
 * own thread. HomeRefreshListener asks host for pages. stopRefreshing and refreshListAdapter are
 * the public ways to end a pull and redraw after new data.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.AmountRequest;
import com.brivafen.android.thefirstpunchtreasure.model.GameEvent;
import com.brivafen.android.thefirstpunchtreasure.model.PowerSwitch;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureItem;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureList;
import com.brivafen.android.thefirstpunchtreasure.view.activity.FirstPunchOpenActivity;
import com.brivafen.android.thefirstpunchtreasure.view.activity.HomeActivityHandler;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.GuidePagerAdapter;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.HomeActivityAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Static, so it outlives fragment instances. It is set once the amount request is sent, so
	 * recreated views do not send it again.
	 */
	public static boolean reported = false;

	private View rootView;

	private PullToRefreshListView pullRefreshList;

	private ListView listView;

	private HomeActivityAdapter listAdapter;

	private ViewGroup headerView;

	private ViewGroup pageContainer;

	ViewPager guidePager;

	/**
	 * Holds one inflated banner page per game event. It stays null when there are no events, and
	 * then no dots or auto-slide thread are created.
	 */
	ArrayList guidePageViews;

	/**
	 * Holds one dot per banner page and is built only with two or more pages.
	 * HomePageChangeListener returns early while this is null.
	 */
	ImageView[] indicatorDots;

	/**
	 * Created during setupGuideHeader; a Handler built with no looper argument binds to the
	 * creating thread's looper. AutoSlideTask posts to it, so the pager is moved from that thread
	 * and not from the sleeping background thread.
	 */
	Handler slideHandler;

	/**
	 * Holds the banner index to show next. AutoSlideTask's thread writes it and puts it in each
	 * message's arg1.
	 */
	int currentSlide;

	boolean autoSlide = true;

	TextView titleView;

	TextView closeTenView;

	TextView closeBitsView;

	TextView closeTypeView;

	/**
	 * Receives the requests started from this fragment: the one-time amount request and the page
	 * loads from HomeRefreshListener.
	 */
	HomeActivityHandler host;

	public HomeFragment(HomeActivityHandler host) {
		super();
		this.host = host;
	}

	/**
	 * Requires onCreateView to have run, because pullRefreshList is null before that.
	 */
	public void stopRefreshing() {
		pullRefreshList.onRefreshComplete();
	}

	/**
	 * A pull is in flight until its result stops the spinner; none is before the view exists.
	 */
	public boolean isLoadFinished() {
		return pullRefreshList == null || !pullRefreshList.isRefreshing();
	}

	/**
	 * Creates the adapter once and reuses it for later views. Pull-up loading is allowed only
	 * while the adapter reports isAvailable; otherwise only pull-down refresh works.
	 */
	public void setupListAdapter() {
		if (listAdapter == null) {
			listAdapter = new HomeActivityAdapter(getActivity());
		}
		if (listAdapter.isAvailable()) {
			pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		listView.setAdapter(listAdapter);
	}

	/**
	 * Applies the same mode rule as setupListAdapter and then redraws. listAdapter must already
	 * exist, so setupListAdapter has to have run first.
	 */
	public void refreshListAdapter() {
		if (listAdapter.isAvailable()) {
			pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		listAdapter.notifyDataSetChanged();
	}

	public void setupGuideHeader() {
		ArrayList<GameEvent> events = GameEvent.getEvents();
		// With null or empty events, no header is added and the banner fields stay unset.
		if (events == null || events.size() < 1) {
			return;
		}

		guidePageViews = new ArrayList<View>();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		for (GameEvent event : events) {
			View view = inflater.inflate(R.layout.guide_page_home_header, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.activity_guide_image);
			ImageLoader.getInstance().displayImage(event.getBanner(), imageView);
			guidePageViews.add(view);
		}

		headerView = (ViewGroup) inflater.inflate(R.layout.list_home_header, null);
		pageContainer = (ViewGroup) headerView.findViewById(R.id.viewGroup);
		guidePager = (ViewPager) headerView.findViewById(R.id.guidePages);
		GuidePagerAdapter pageAdapter = new GuidePagerAdapter(getActivity(), guidePageViews);
		guidePager.setAdapter(pageAdapter);
		guidePager.setOnPageChangeListener(new HomePageChangeListener(this));
		titleView = (TextView) headerView.findViewById(R.id.home_activity_title);
		closeTenView = (TextView) headerView.findViewById(R.id.home_close_time_ten);
		closeBitsView = (TextView) headerView.findViewById(R.id.home_close_time_bits);
		closeTypeView = (TextView) headerView.findViewById(R.id.home_close_time_type);
		GameEvent firstEvent = events.get(0);
		// Names longer than 11 characters are cut to their first 10. A 12-character name shows 10
		// characters, while one of exactly 11 stays whole. HomePageChangeListener uses the same
		// rule.
		titleView.setText(firstEvent.getName().length() > 11 ? firstEvent.getName().substring(0, 10) : firstEvent.getName());
		// Only parts 0, 1 and 3 of the close-time parts are shown.
		closeTenView.setText(firstEvent.getCloseTimeParts()[0]);
		closeBitsView.setText(firstEvent.getCloseTimeParts()[1]);
		closeTypeView.setText(firstEvent.getCloseTimeParts()[3]);

		// With more than one page, show one dot per page and start the auto-slide thread
		if (guidePageViews.size() > 1) {
			indicatorDots = new ImageView[guidePageViews.size()];
			for (int i = 0; i < guidePageViews.size(); i++) {
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.scaleWidth(13f), ScreenUtil.scaleHeight(13f));

				if (i != 0) {
					// This gap is a raw 20 pixels, while the dot size goes through ScreenUtil
					// scaling.
					params.leftMargin = 20;
				}

				imageView.setLayoutParams(params);
				indicatorDots[i] = imageView;
				indicatorDots[i].setBackgroundResource(android.R.color.white);
				// The first dot starts fully opaque and the rest at half, matching page 0, which
				// the pager shows first.
				if (i == 0) {
					indicatorDots[i].setAlpha(1f);
				} else {
					indicatorDots[i].setAlpha(0.5f);
				}

				pageContainer.addView(indicatorDots[i]);
			}
			slideHandler = new HomePageHandler(this);
			// This thread keeps looping for as long as autoSlide is true.
			new Thread(new AutoSlideTask(this)).start();
		}
		ScreenUtil.scaleView(headerView);
		// Must run after initListView, which sets listView.
		listView.addHeaderView(headerView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home_main, container, false);

		// The package link appears only when PowerSwitch reports an open flag of exactly 1.
		if (PowerSwitch.getInstance().getIsOpen() == 1) {
			View packageLinkView = rootView.findViewById(R.id.home_link_brivafen_package);
			packageLinkView.setVisibility(View.VISIBLE);
			packageLinkView.setOnClickListener(new PackageLinkClickListener(this));
		}

		// The order matters: initListView sets the list fields, setupGuideHeader attaches its
		// header to listView, and setupListAdapter needs both pullRefreshList and listView.
		initListView();
		setupGuideHeader();
		setupListAdapter();
		// Requested only once per process
		if (!reported) {
			AmountRequest.fetchAmount(host, ApiAction.success);
			reported = true;
		}
		ScreenUtil.scaleView(rootView);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions count header rows. With the banner header present, position 1 maps to item 0.
		int index = position - listView.getHeaderViewsCount();
		// Clicks on header rows have no item behind them
		if (index < 0) {
			return;
		}
		// The index is taken as a position in the shared TreasureList items.
		TreasureItem item = TreasureList.getInstance().getItems().get(index);
		Intent intent = new Intent();
		intent.setClass(getActivity(), FirstPunchOpenActivity.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("activity_name", item.getName());
		// The isClick extra is added, as false, only when underway is not "1". Running items get
		// no such extra.
		if (!item.getUnderway().equals("1")) {
			intent.putExtra("isClick", false);
		}
		getActivity().startActivity(intent);
	}

	public void initListView() {
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.home_list);
		// The scroll listener pauses image loading during flings.
		pullRefreshList.setOnRefreshListener(new HomeRefreshListener(this));
		pullRefreshList.setOnItemClickListener(this);
		listView = pullRefreshList.getRefreshableView();
		listView.setOnScrollListener(new HomeScrollListener(this));
	}
}
