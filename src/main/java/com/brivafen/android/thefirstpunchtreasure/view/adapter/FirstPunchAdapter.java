/*
 * Shows reward records as ListView rows, read from a copy of RewardRecordList's records. The class
 * does not override notifyDataSetChanged, so the copy stays as it was built, and records added
 * later need a new adapter. Each row shows a nick or a masked mobile, the game name and release
 * time, the amount after a yen sign, and the game icon loaded through ImageLoader.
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
import com.brivafen.android.thefirstpunchtreasure.model.RewardRecord;
import com.brivafen.android.thefirstpunchtreasure.model.RewardRecordList;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * @description 首发成就适配器
 * @package com.brivafen.android.thefirstpunchtreasure.view.adapter
 */
public final class FirstPunchAdapter extends BaseAdapter {
    /**
     * The record list is taken from the RewardRecordList singleton once, when the adapter is
     * built.
     */
    // The list as last announced: the requests fill it on their own threads, and the ListView
    // must not see it change while it shows.
    private ArrayList items = new ArrayList( RewardRecordList.getInstance().getRecords() );
    private Context   context;

    public FirstPunchAdapter( Context context ) {
        this.context = context;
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

        // A new row is scaled once, when it is inflated; recycled rows keep their scaling.
        if ( convertView == null ) {
            convertView = View.inflate( this.context, R.layout.list_first_punch_item, null );
            ScreenUtil.scaleView( convertView );
        }

        RewardRecord one = (RewardRecord) items.get( position );

        TextView textView = ((TextView) convertView.findViewById( R.id.list_first_punch_nick ));
        String str = one.getNick();
        // A null or empty nick falls back to the mobile. That mobile then needs at least 7
        // characters for the masking, so "12345678901" shows as "123****8901".
        if ( str == null || str.length() < 1 ) {
            str = one.getMobile();
            // 隐藏手机号第 4 到第 7 位
            str = str.substring( 0, 3 ) + "****" + str.substring( 7 );
        }
        textView.setText( str );


        textView = ((TextView) convertView.findViewById( R.id.list_first_punch_info ));
        // A tab separates the game name from the release time within the one text view.
        str = one.getGameName() + "\t" + one.getReleaseTime();
        textView.setText( str );

        textView = ((TextView) convertView.findViewById( R.id.list_first_punch_gold ));

        str = "\uFFE5" + one.getAmount();

        textView.setText( str );

        ImageView imageView = (ImageView) convertView.findViewById( R.id.list_first_punch_game_icon );
        // Runs on every bind, recycled rows included, with this record's icon URL.
        ImageLoader.getInstance().displayImage( one.getGameIcon(), imageView );


        return convertView;
    }

}
