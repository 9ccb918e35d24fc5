/*
 * Lists treasure activities from a copy of TreasureList's items, and through isAvailable tells the
 * caller whether another page can be loaded. The copy is taken at construction and taken again in
 * notifyDataSetChanged, so a page appended to TreasureList shows only after that call. Each row
 * shows either how long the activity runs or that it has ended, then its name, a bar and counts of
 * reward places, the formatted reward amount, and a banner image.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureItem;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureList;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * @description 首页适配器
 * @package com.brivafen.android.thefirstpunchtreasure.view.adapter
 */
public class HomeActivityAdapter extends BaseAdapter {
    // The list as last announced: the requests fill TreasureList on their own threads, and the
    // ListView must not see it change before notifyDataSetChanged.
    private ArrayList items = new ArrayList( TreasureList.getInstance().getItems() );
    private Context context;

    public HomeActivityAdapter( Context context ) {
        this.context = context;
    }

    /**
     * Returns true while hasMore is set or the page total is still 0. Otherwise it returns true
     * only if the next page stays within the total: page 2 of 3 gives 3 <= 3, so true, and page 3
     * of 3 gives 4 <= 3, so false.
     */
    public boolean isAvailable() {
        TreasureList instence = TreasureList.getInstance();
        if ( instence.isHasMore() || instence.getPageTotal() == 0 ) return true;
        if ( instence.getPage() + 1 <= instence.getPageTotal() ) {
            return true;
        }
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // The copy is replaced before super notifies observers, because the ListView calls
        // getCount and getView during that notification and must see the new list.
        items = new ArrayList( TreasureList.getInstance().getItems() );
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {

        if ( convertView == null ) {
            convertView = View.inflate( this.context, R.layout.list_home_item, null );
            ScreenUtil.scaleView( convertView );
        }

        TreasureItem one = (TreasureItem) items.get( position );

        TextView textView = ((TextView) convertView.findViewById( R.id.list_home_end_time ));
        // A lastTimeStr with no "-" in it goes into the days-left string. A lastTimeStr with any
        // "-" shows the ended text instead.
        if ( one.getLastTimeStr().indexOf( "-" ) == -1 ) {
            String txt = context.getResources().getString( R.string.end_time_for_day_number );
            textView.setText( String.format( txt, one.getLastTimeStr() ) );
        } else {
            textView.setText( R.string.activity_end );
        }

        textView = ((TextView) convertView.findViewById( R.id.list_home_activity_name ));
        textView.setText( one.getName() );

        ProgressBar progressBar = ((ProgressBar) convertView.findViewById( R.id.list_home_progressbar ));
        // The bar's maximum is the number of reward places, and its progress is the places still
        // open. With 10 places and 3 applied, the bar fills 7 of 10.
        progressBar.setMax( one.getRewardNum() );
        progressBar.setProgress( one.getRewardNum() - one.getApplyNum() );

        textView = ((TextView) convertView.findViewById( R.id.list_home_places ));
        String txt = context.getResources().getString( R.string.activity_number );

        // This view gets the total number of places; the next view gets the places left, which is
        // rewardNum minus applyNum.
        textView.setText( String.format( txt, one.getRewardNum() ) );
        //剩余悬赏名额
        textView = ((TextView) convertView.findViewById( R.id.list_home_surplus ));
        txt = context.getResources().getString( R.string.surplus_activity_numaer );
        textView.setText( String.format( txt, one.getRewardNum() - one.getApplyNum() ) );
        //奖励金额
        textView = ((TextView) convertView.findViewById( R.id.list_home_first_punch_gold ));
        // The reward amount is widened to double before it is formatted as currency.
        String total = BitmapUtil.formatCurrency( (double) one.getRewardAmount() );
        textView.setText( total );
        //活动的图片
        ImageView imageView = (ImageView) convertView.findViewById( R.id.list_home_activity_img );
        String img_url = ( one.getBanner() );
        ImageLoader.getInstance().displayImage( img_url, imageView );

        return convertView;
    }
}
