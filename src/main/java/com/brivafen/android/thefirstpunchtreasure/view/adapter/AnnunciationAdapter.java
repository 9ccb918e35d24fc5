/*
 * Feeds a ListView with ranking rows built from a copy of RankingEntry.getRankings(), taken when
 * the adapter is created. That copy is the only list read here, and it is never replaced, so
 * entries added or removed later show only in a newly built adapter. Each row gets its 1-based
 * place, a masked mobile number and a total after the fullwidth yen sign.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.RankingEntry;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * @description 排行榜适配器
 * @package com.brivafen.android.thefirstpunchtreasure.view.adapter
 */
public final class AnnunciationAdapter extends BaseAdapter {
    // The list as last announced: the requests fill it on their own threads, and the ListView
    // must not see it change while it shows.
    private ArrayList items = new ArrayList( RankingEntry.getRankings() );
    private Context   context;

    public AnnunciationAdapter( Context context ) {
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

        // A row is inflated and scaled only when no view is recycled; a recycled convertView keeps
        // the scaling it already had.
        if ( convertView == null ) {
            convertView = View.inflate( this.context, R.layout.list_self_annunciation_item, null );
            ScreenUtil.scaleView( convertView );
        }

        RankingEntry one = (RankingEntry) items.get( position );
        TextView rankView;
        // Places 1 to 3 use one rank view and later places use the other. Each branch sets the
        // visibility of both views, because a recycled row may come from the other group. Position
        // 0 shows "1" in the first view, and position 3 shows "4" in the second.
        if ( position < 3 ) {
            rankView = (TextView) convertView.findViewById( R.id.list_my_annunciation_ranking_iv );
            rankView.setVisibility( View.VISIBLE );
            rankView.setText( ( position + 1 ) + "" );
            convertView.findViewById( R.id.list_my_annunciation_ranking_iv_text ).setVisibility( View.GONE );
        } else {
            convertView.findViewById( R.id.list_my_annunciation_ranking_iv ).setVisibility( View.GONE );
            rankView = (TextView) convertView.findViewById( R.id.list_my_annunciation_ranking_iv_text );
            rankView.setVisibility( View.VISIBLE );
            rankView.setText( ( position + 1 ) + "" );
        }


        TextView textView = ((TextView) convertView.findViewById( R.id.list_my_annunciation_ranking_id ));

        // The mobile needs at least 7 characters, or substring throws. "12345678901" becomes
        // "123****8901".
        String str = one.getMobile();
        // 隐藏手机号第 4 到第 7 位
        str = str.substring( 0, 3 ) + "****" + str.substring( 7 );

        textView.setText( str );
        textView = ((TextView) convertView.findViewById( R.id.list_my_annunciation_ranking_money ));

        str = "\uFFE5" + one.getTotal();

        textView.setText( str );

        return convertView;
    }

}
