/*
 * Lists games that offer rebates, from a copy of GameRebateList's rebates that
 * notifyDataSetChanged takes again, and reports through isAvailable whether more pages remain.
 * Each row shows the game name, its type and size on one formatted line, a short word, an optional
 * rebate percentage, and the icon. Both fields are public, so code elsewhere can read or replace
 * the list and the context directly.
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
import com.brivafen.android.thefirstpunchtreasure.model.GameRebate;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebateList;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * @description 可申领返利游戏适配器
 * @package com.brivafen.android.thefirstpunchtreasure.view.adapter
 */
public final class RebatesGameAdapter extends BaseAdapter {
    /**
     * The rebate list as last announced: taken from the GameRebateList singleton when the adapter
     * is built and again in notifyDataSetChanged. The requests fill the singleton on their own
     * threads, and the ListView must not see it change before then.
     */
    public ArrayList items = new ArrayList( GameRebateList.getInstance().getRebates() );
    public Context   context;

    public RebatesGameAdapter( Context context ) {
        this.context = context;
    }

    /**
     * Returns true while the page total is 0. Otherwise it returns true only if page + 1 stays
     * within the total: page 1 of 2 gives 2 <= 2, so true.
     */
    public boolean isAvailable() {
        GameRebateList instence = GameRebateList.getInstance();
        if ( instence.getPageTotal() == 0 ) return true;
        if ( instence.getPage() + 1 <= instence.getPageTotal() ) {
            return true;
        }
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // The copy must be taken before super runs, because the ListView reads getCount and
        // getView during the notification.
        items = new ArrayList( GameRebateList.getInstance().getRebates() );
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
            convertView = View.inflate( context, R.layout.list_rebates_game_item, null );
            ScreenUtil.scaleView( convertView );
        }

        GameRebate one = (GameRebate) items.get( position );

        TextView textView = ((TextView) convertView.findViewById( R.id.list_rebates_game_name ));
        textView.setText( one.getGameName() );
        textView = ((TextView) convertView.findViewById( R.id.list_rebates_game_info ));
        String txt = context.getResources().getString( R.string.rebates_game_info );

        // The type and the size are placed, in that order, into the rebates_game_info string.
        textView.setText( String.format( txt, one.getGameType(), one.getGameSizeStr() ) );

        textView = ((TextView) convertView.findViewById( R.id.list_rebates_game_word ));
        textView.setText( one.getGameWord() );

        // A null, empty or "0" scale hides the percentage view. The other branch makes the view
        // visible again, because a recycled row may have been hidden.
        if ( one.getGameScale() == null || "".equals( one.getGameScale() ) || "0".equals( one.getGameScale() ) ) {
            convertView.findViewById( R.id.list_rebates_game_scale ).setVisibility( View.GONE );
        } else {
            textView = ((TextView) convertView.findViewById( R.id.list_rebates_game_scale ));
            textView.setVisibility( View.VISIBLE );
            txt = context.getResources().getString( R.string.rebates_value );
            // A scale of "5" becomes "5%" before it goes into the rebates_value string.
            String m = one.getGameScale() + "%";
            textView.setText( String.format( txt, m ) );
        }

        ImageView imageView = ((ImageView) convertView.findViewById( R.id.list_rebates_game_img ));
        String img_url = one.getGameIcon();
        // The icon URL is passed on every bind, recycled rows included.
        ImageLoader.getInstance().displayImage( img_url, imageView );

        return convertView;
    }
}
