package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;

/**
 * Rows of the packages the user has taken, each with its code, read from PackageManager.getMine().
 */
public final class MyPackageAdapter extends PackageAdapter {

	public MyPackageAdapter(Context context) {
		super(context, PackageManager.getMine(), R.layout.list_my_package_item);
	}

	/** The row's own line: the gift's code. */
	@Override
	void showDetail(View row, GiftPackage gift) {
		((TextView) row.findViewById(R.id.my_package_code)).setText(gift.getCopyText());
	}
}
