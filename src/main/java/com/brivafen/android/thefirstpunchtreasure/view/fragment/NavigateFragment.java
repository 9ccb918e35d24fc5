/*
 * Shows a bottom bar of five tabs numbered 1 to 5: home, rebates, annunciation, game and personal.
 * onCreateView inflates the layout and attaches one click listener per tab area, and each listener
 * calls selectTab with its number. selectTab first asks the NavigateCallback whether that tab is
 * enabled. It then resets all five tabs to their unselected look and highlights the chosen one.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

public final class NavigateFragment extends Fragment {

	private View rootView;

	/**
	 * Supplied at construction and consulted on every selectTab call, so it must not be null once
	 * tabs can be clicked.
	 */
	private NavigateCallback navigator;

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
	 * Requires onCreateView to have run, because every view is looked up in rootView. A number
	 * outside 1 to 5 that the callback allows leaves all five tabs gray.
	 */
	public void selectTab(int num) {
		if (!navigator.isTabEnabled(num)) {
			return;
		}
		// Reset every tab to its unselected look, then highlight the chosen one
		View homeButton = rootView.findViewById(R.id.home_button_home);
		TextView homeText = (TextView) rootView.findViewById(R.id.home_text_home);
		// The _1 drawables with gray text form the unselected look. The matching _2 drawables with
		// pink text mark the selected tab.
		homeButton.setBackgroundResource(R.drawable.home_button_home_1);
		homeText.setTextColor(getResources().getColor(R.color.gray));

		View rebatesButton = rootView.findViewById(R.id.home_button_rebates);
		TextView rebatesText = (TextView) rootView.findViewById(R.id.home_text_rebates);
		rebatesButton.setBackgroundResource(R.drawable.home_button_rebates_1);
		rebatesText.setTextColor(getResources().getColor(R.color.gray));

		View annunciationButton = rootView.findViewById(R.id.home_button_annunciation);
		TextView annunciationText = (TextView) rootView.findViewById(R.id.home_text_annunciation);
		annunciationButton.setBackgroundResource(R.drawable.home_button_annunciation_1);
		annunciationText.setTextColor(getResources().getColor(R.color.gray));

		View gameButton = rootView.findViewById(R.id.home_button_game);
		TextView gameText = (TextView) rootView.findViewById(R.id.home_text_game);
		gameButton.setBackgroundResource(R.drawable.home_button_game_1);
		gameText.setTextColor(getResources().getColor(R.color.gray));

		View personalButton = rootView.findViewById(R.id.home_button_personal);
		TextView personalText = (TextView) rootView.findViewById(R.id.home_text_personal);
		personalButton.setBackgroundResource(R.drawable.home_button_personal_1);
		personalText.setTextColor(getResources().getColor(R.color.gray));

		// For example, selectTab(2) first grays all five tabs, then switches only rebates to its
		// _2 drawable and pink text.
		switch (num) {
		case 1: {
			homeButton.setBackgroundResource(R.drawable.home_button_home_2);
			homeText.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 2: {
			rebatesButton.setBackgroundResource(R.drawable.home_button_rebates_2);
			rebatesText.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 3: {
			annunciationButton.setBackgroundResource(R.drawable.home_button_annunciation_2);
			annunciationText.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 4: {
			gameButton.setBackgroundResource(R.drawable.home_button_game_2);
			gameText.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		case 5: {
			personalButton.setBackgroundResource(R.drawable.home_button_personal_2);
			personalText.setTextColor(getResources().getColor(R.color.pink));
			break;
		}
		}

	}

	/**
	 * Each whole tab layout, not just its button, gets a listener bound to this fragment. The tab
	 * numbers are home 1, rebates 2, annunciation 3, game 4 and personal 5.
	 */
	public void initClickListeners() {
		rootView.findViewById(R.id.home_layout_home).setOnClickListener(new NavigateHomeClickListener(this));
		rootView.findViewById(R.id.home_layout_rebates).setOnClickListener(new NavigateRebatesClickListener(this));
		rootView.findViewById(R.id.home_layout_annunciation).setOnClickListener(new NavigateAnnunciationClickListener(this));
		rootView.findViewById(R.id.home_layout_game).setOnClickListener(new NavigateGameClickListener(this));
		rootView.findViewById(R.id.home_layout_personal).setOnClickListener(new NavigatePersonalClickListener(this));
	}
}
