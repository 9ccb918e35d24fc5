/*
 * Displays rule text. Labels come from string resources chosen by the intent's "type", and the
 * four bodies come from the extras text1 to text4.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;

/**
 * Shows the first punch or rebate rules.
 */
public final class RuleActivity extends BaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_rule);
		super.onCreate(savedInstanceState);

		((TextView) findViewById(R.id.text_title)).setText(R.string.rule_info);

		final Intent intent = getIntent();
		// A missing type counts as 1, the first punch rules.
		final int type = intent.getIntExtra("type", 1);
		final String text1 = intent.getStringExtra("text1");
		final String text2 = intent.getStringExtra("text2");
		final String text3 = intent.getStringExtra("text3");
		final String text4 = intent.getStringExtra("text4");

		// Type 1 sets four labels. Any other type sets three, so rule_text_7 keeps whatever the
		// layout gives it while rule_text_8 still receives text4.
		if (type == 1) {
			((TextView) findViewById(R.id.rule_text_1)).setText(R.string.fp_rule_text1);
			((TextView) findViewById(R.id.rule_text_3)).setText(R.string.fp_rule_text2);
			((TextView) findViewById(R.id.rule_text_5)).setText(R.string.fp_rule_text3);
			((TextView) findViewById(R.id.rule_text_7)).setText(R.string.fp_rule_text4);
		} else {
			((TextView) findViewById(R.id.rule_text_1)).setText(R.string.re_rule_text1);
			((TextView) findViewById(R.id.rule_text_3)).setText(R.string.re_rule_text2);
			((TextView) findViewById(R.id.rule_text_5)).setText(R.string.re_rule_text3);
		}

		((TextView) findViewById(R.id.rule_text_2)).setText(text1);
		((TextView) findViewById(R.id.rule_text_4)).setText(text2);
		((TextView) findViewById(R.id.rule_text_6)).setText(text3);
		((TextView) findViewById(R.id.rule_text_8)).setText(text4);
	}
}
