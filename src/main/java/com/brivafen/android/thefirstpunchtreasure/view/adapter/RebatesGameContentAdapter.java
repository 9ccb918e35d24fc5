/*
 * Shows a given list of reward records as two-sided rows. The left text holds a masked mobile and
 * the amount with a suffix chosen by the caller, and the right text holds the time since the
 * record. The constructor keeps the caller's own list reference rather than a copy, so changes to
 * that list are read on the next getCount or getView.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.RewardRecord;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * @description  可领取游戏返利的详情内容页
 * @package com.brivafen.android.thefirstpunchtreasure.view.adapter
 */
public final class RebatesGameContentAdapter extends BaseAdapter {

    private ArrayList items;
    private Context   context;
    private String    suffix;

    public RebatesGameContentAdapter( Context context, ArrayList items, String suffix ) {
        this.context = context;
        this.items = items;
        this.suffix = suffix;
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
        // Inflated rows are scaled once, and recycled rows are reused as they are.
        if ( convertView == null ) {
            convertView = View.inflate( this.context, R.layout.list_rebates_game_content_item, null );
            ScreenUtil.scaleView( convertView );
        }

        RewardRecord one = (RewardRecord) items.get( position );

        TextView textView;

        // Needs a mobile of at least 7 characters. "12345678901" becomes "123****8901".
        String str = one.getMobile();
        // 隐藏手机号第 4 到第 7 位
        str = str.substring( 0, 3 ) + "****" + str.substring( 7 );

        textView = ((TextView) convertView.findViewById( R.id.rebates_game_content_left ));
        String txt = context.getResources().getString( R.string.rebates_game_content_list );
        // The suffix follows the amount directly, with no space, and the result goes with the
        // masked mobile into rebates_game_content_list.
        String gold = one.getAmount() + suffix;
        str = String.format( txt, str, gold );
        textView.setText( str );

        textView = ((TextView) convertView.findViewById( R.id.rebates_game_content_right ));
        txt = context.getResources().getString( R.string.rebates_game_content_list_2 );
        // getPastTimeStr is formatted into the second string, which fills the right side.
        textView.setText( String.format( txt, one.getPastTimeStr() ) );

        return convertView;
    }
}
