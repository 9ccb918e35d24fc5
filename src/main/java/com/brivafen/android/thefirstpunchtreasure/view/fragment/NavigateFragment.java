package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

/**
 * Bottom bar of five tabs, numbered 1 to 5: home, rebates, annunciation, game, personal.
 */
public final class NavigateFragment extends Fragment {

	private View rootView;

	private NavigateCallback navigator;

	/**
	 * navigator must be non-null, because every tab tap asks it whether that tab is enabled.
	 */
	public NavigateFragment(NavigateCallback navigator) {
		this.navigator = navigator;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home_navigate, container, false);

		initClickListeners();
		ScreenUtil.scaleView(rootView);
		return rootView;
	}

	/**
	 * Only changes how the tab bar looks. A disabled tab leaves the current highlight untouched,
	 * and an enabled number outside 1 to 5 leaves every tab grey.
	 */
	public void selectTab(int num) {
		if (!navigator.isTabEnabled(num)) {
			return;
		}
		// Reset every tab to its unselected look, then highlight the chosen one
		View button1 = rootView.findViewById(R.id.home_button_home);
		TextView text1 = (TextView) rootView.findViewById(R.id.home_text_home);
		button1.setBackgroundResource(R.drawable.home_button_home_1);
		text1.setTextColor(getResources().getColor(R.color.gray));

		View button2 = rootView.findViewById(R.id.home_button_rebates);
		TextView text2 = (TextView) rootView.findViewById(R.id.home_text_rebates);
		button2.setBackgroundResource(R.drawable.home_button_rebates_1);
		text2.setTextColor(getResources().getColor(R.color.gray));

		View button3 = rootView.findViewById(R.id.home_button_annunciation);
		TextView text3 = (TextView) rootView.findViewById(R.id.home_text_annunciation);
		button3.setBackgroundResource(R.drawable.home_button_annunciation_1);
		text3.setTextColor(getResources().getColor(R.color.gray));

		View button4 = rootView.findViewById(R.id.home_button_game);
		TextView text4 = (TextView) rootView.findViewById(R.id.home_text_game);
		button4.setBackgroundResource(R.drawable.home_button_game_1);
		text4.setTextColor(getResources().getColor(R.color.gray));

		View button5 = rootView.findViewById(R.id.home_button_personal);
		TextView text5 = (TextView) rootView.findViewById(R.id.home_text_personal);
		button5.setBackgroundResource(R.drawable.home_button_personal_1);
		text5.setTextColor(getResources().getColor(R.color.gray));

		// The selected tab swaps its _1 background for the _2 one and turns its label pink.
		switch (num) {
		case 1: {
			button1.setBackgroundResource(R.drawable.home_button_home_2);
			text1.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 2: {
			button2.setBackgroundResource(R.drawable.home_button_rebates_2);
			text2.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 3: {
			button3.setBackgroundResource(R.drawable.home_button_annunciation_2);
			text3.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 4: {
			button4.setBackgroundResource(R.drawable.home_button_game_2);
			text4.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 5: {
			button5.setBackgroundResource(R.drawable.home_button_personal_2);
			text5.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		}

	}

	/**
	 * Clicks go to the home_layout_* containers, and each maps to the tab number that selectTab
	 * expects.
	 */
	public void initClickListeners() {
		rootView.findViewById(R.id.home_layout_home).setOnClickListener(new NavigateHomeClickListener(this));
		rootView.findViewById(R.id.home_layout_rebates).setOnClickListener(new NavigateRebatesClickListener(this));
		rootView.findViewById(R.id.home_layout_annunciation).setOnClickListener(new NavigateAnnunciationClickListener(this));
		rootView.findViewById(R.id.home_layout_game).setOnClickListener(new NavigateGameClickListener(this));
		rootView.findViewById(R.id.home_layout_personal).setOnClickListener(new NavigatePersonalClickListener(this));
	}
}
