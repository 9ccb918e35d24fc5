/*
 * Grid adapter over GameInfo's game list: getItems goes to GameInfo.getGameList at each call, so
 * count, items and cells follow that list, and each cell shows the game's name and its icon loaded
 * through ImageLoader.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GameInfo;

import java.util.ArrayList;

/**
 * The game search grid: each game's icon and name, from GameInfo.getGameList().
 */
public final class GameAdapter extends BaseAdapter {
    private final Context context;

    public GameAdapter( Context context ) {
        this.context = context;
    }

    /**
     * No reference is kept; each call asks GameInfo.getGameList again.
     */
    public ArrayList<GameInfo> getItems() {
        return GameInfo.getGameList();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem( int position ) {
        return getItems().get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        if ( convertView == null ) {
            // Inflating with the parent and false takes the parent's layout params without
            // attaching the cell; the grid adds it itself.
            convertView = LayoutInflater.from( context ).inflate( R.layout.grid_search_game_item, parent, false );
        }
        GameInfo game = getItems().get( position );
        ((TextView) convertView.findViewById( R.id.search_game_name )).setText( game.getBaseInfo().getName() );
        // The icon is requested on every bind, so a recycled cell is given the new game's icon
        // URL.
        ImageLoader.getInstance().displayImage( game.getBaseInfo().getIcon(),
                (ImageView) convertView.findViewById( R.id.search_game_icon ) );
        return convertView;
    }
}
