/*
 * Base adapter for gift-package lists: rows come from a PackageManager, by default the shared
 * instance with the list_package_item layout, through a list reference the adapter holds.
 * notifyDataSetChanged takes that reference afresh, so a list the manager has replaced appears
 * only then. Subclasses pass their own manager and layout and override showDetail for the row's
 * own line, as MyPackageAdapter does.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * Rows of the gift list, read from the shared PackageManager.
 */
public class PackageAdapter extends BaseAdapter {
	private final PackageManager manager;
	private final int layout;
	/**
	 * Set in the constructor and in notifyDataSetChanged; getCount, getItem and getView all read
	 * it.
	 */
	private ArrayList<GiftPackage> items;
	final Context context;

	public PackageAdapter(Context context) {
		this(context, PackageManager.getInstance(), R.layout.list_package_item);
	}

	PackageAdapter(Context context, PackageManager manager, int layout) {
		this.context = context;
		this.manager = manager;
		this.layout = layout;
		items = manager.getPackages();
	}

	public boolean isRequesting() {
		return manager.isRequesting();
	}

	/**
	 * True while pageTotal is still 0 or page + 1 <= pageTotal.
	 */
	public boolean hasMore() {
		// A pageTotal of 0 means no total is known yet, so more is assumed; e.g. page 2 of 3 gives
		// 3 <= 3, true, and page 3 of 3 gives 4 <= 3, false.
		return manager.getPageTotal() == 0 || manager.getPage() + 1 <= manager.getPageTotal();
	}

	/**
	 * Takes the current list; until then the rows stay as they were.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Taken before the base call, which makes the list view ask getCount again.
		items = manager.getPackages();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent and scaled once; a recycled row skips both.
			convertView = View.inflate(context, layout, null);
			ScreenUtil.scaleView(convertView);
		}
		GiftPackage gift = items.get(position);
		((TextView) convertView.findViewById(R.id.list_package_name)).setText(gift.getTitle());
		showDetail(convertView, gift);
		((TextView) convertView.findViewById(R.id.list_package_end_time)).setText(context.getResources()
				.getString(R.string.dalidity) + gift.getValidity());
		ImageLoader.getInstance().displayImage(gift.getImageUrl(),
				(ImageView) convertView.findViewById(R.id.list_package_img));
		return convertView;
	}

	/** The row's own line: the gifts left. */
	void showDetail(View row, GiftPackage gift) {
		((TextView) row.findViewById(R.id.list_package_remaining)).setText(context.getResources()
				.getString(R.string.surplus) + gift.getRemaining());
	}
}
