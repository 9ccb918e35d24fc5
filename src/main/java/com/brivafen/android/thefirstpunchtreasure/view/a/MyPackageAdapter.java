package com.brivafen.android.thefirstpunchtreasure.view.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.b.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.b.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * Rows of the packages the user has taken, each with its code, read from PackageManager.getMine().
 */
public final class MyPackageAdapter extends BaseAdapter {
	private ArrayList<GiftPackage> items = PackageManager.getMine().getPackages();
	private Context context;

	public MyPackageAdapter(Context context) {
		this.context = context;
	}

	public boolean isRequesting() {
		return PackageManager.getMine().isRequesting();
	}

	/**
	 * True while pageTotal is still 0 or page + 1 <= pageTotal.
	 */
	public boolean hasMore() {
		PackageManager mine = PackageManager.getMine();
		return mine.getPageTotal() == 0 || mine.getPage() + 1 <= mine.getPageTotal();
	}

	/**
	 * Takes the current list; until then the rows stay as they were.
	 */
	@Override
	public void notifyDataSetChanged() {
		items = PackageManager.getMine().getPackages();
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
			convertView = View.inflate(context, R.layout.list_my_package_item, null);
			ScreenUtil.scaleView(convertView);
		}
		GiftPackage gift = items.get(position);
		((TextView) convertView.findViewById(R.id.list_package_name)).setText(gift.getTitle());
		((TextView) convertView.findViewById(R.id.my_package_code)).setText(gift.getCopyText());
		((TextView) convertView.findViewById(R.id.list_package_end_time)).setText(context.getResources()
				.getString(R.string.dalidity) + gift.getValidity());
		ImageLoader.getInstance().displayImage(gift.getImageUrl(),
				(ImageView) convertView.findViewById(R.id.list_package_img));
		return convertView;
	}
}
