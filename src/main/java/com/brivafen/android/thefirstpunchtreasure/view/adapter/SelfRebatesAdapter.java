/*
 * Lists the user's rebate entries from a copy of SimpleGameList that notifyDataSetChanged takes
 * again, and reports through isAvailable whether more pages remain. Each row shows a name, a word,
 * a status badge and the game icon. The badge depends on the status code: codes 1 and 4 use the
 * checking background in orange, and codes 2 and 3 use the passing background in blue-green, each
 * code with its own text.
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
import com.brivafen.android.thefirstpunchtreasure.model.SimpleGame;
import com.brivafen.android.thefirstpunchtreasure.model.SimpleGameList;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

/**
 * @description 个人主页返利游戏列表适配器
 * @package com.brivafen.android.thefirstpunchtreasure.view.adapter
 */
public final class SelfRebatesAdapter extends BaseAdapter {

    // The list as last announced: the requests fill it on their own threads, and the ListView
    // must not see it change before notifyDataSetChanged.
    private ArrayList items = new ArrayList( SimpleGameList.getInstance().getItems() );
    private Context   context;

    public SelfRebatesAdapter( Context context ) {
        this.context = context;
    }

    /**
     * Returns true while the total is 0; otherwise it returns true only when page + 1 <= total. So
     * page 0 of 1 gives true and page 1 of 1 gives false.
     */
    public boolean isAvailable() {
        SimpleGameList instence = SimpleGameList.getInstance();
        if ( instence.getPageTotal() == 0 ) return true;
        if ( instence.getPage() + 1 <= instence.getPageTotal() ) {
            return true;
        }
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is copied before super runs, so the ListView redraws from the new list.
        items = new ArrayList( SimpleGameList.getInstance().getItems() );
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
            convertView = View.inflate( this.context, R.layout.list_self_rebates_item, null );
            ScreenUtil.scaleView( convertView );
        }

        SimpleGame one = (SimpleGame) items.get( position );

        TextView textView;
        textView = ((TextView) convertView.findViewById( R.id.self_rebates_acticity_name ));
        textView.setText( one.getName() );

        textView = ((TextView) convertView.findViewById( R.id.self_rebates_acticity_word ));
        textView.setText( one.getWord() );

        textView = ((TextView) convertView.findViewById( R.id.self_rebates_acticity_status ));
        // Codes 1 to 4 each set the background, the color and the text together. Any other code
        // changes none of them, so the badge keeps whatever the view showed before.
        switch ( one.getStatus() ) {
            case 1:
                textView.setBackgroundResource( R.drawable.background_my_rebates_checking );
                // Resources.getColor(int) reads the color without applying a theme.
                textView.setTextColor( this.context.getResources().getColor( R.color.orange ) );
                textView.setText( this.context.getResources().getString( R.string.checking ) );
                break;
            case 2:
                textView.setBackgroundResource( R.drawable.background_my_rebates_passing );
                textView.setTextColor( this.context.getResources().getColor( R.color.blue_green ) );
                textView.setText( this.context.getResources().getString( R.string.wait ) );
                break;
            case 3:
                textView.setBackgroundResource( R.drawable.background_my_rebates_passing );
                textView.setTextColor( this.context.getResources().getColor( R.color.blue_green ) );
                textView.setText( this.context.getResources().getString( R.string.passing ) );
                break;
            // Code 4 reuses the checking background and orange color of code 1, with its own text.
            case 4:
                textView.setBackgroundResource( R.drawable.background_my_rebates_checking );
                textView.setTextColor( this.context.getResources().getColor( R.color.orange ) );
                textView.setText( this.context.getResources().getString( R.string.unpassing ) );
                break;
        }
        ImageView imageView = (ImageView) convertView.findViewById( R.id.self_rebates_acticity_img );

        String img_url = ( one.getGameIcon() );

        // Each bind passes this game's icon URL, recycled rows included.
        ImageLoader.getInstance().displayImage( img_url, imageView );

        return convertView;
    }
}
