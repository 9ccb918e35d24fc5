/*
 * Adapter over a fixed 27-character index string; each row is a centred TextView made in code or
 * reused from a recycled view, and a touch listener on each row records that row's letter in the
 * field getText returns.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 字母索引: "#" and A-Z. getText() is the letter last touched; the touch is not consumed, so the
 * list's item click follows it.
 */
public final class AlphabetAdapter extends BaseAdapter {
    /**
     * Position i maps to LETTERS.charAt(i), so position 0 is "#" and 26 is "Z", and getCount is
     * 27.
     */
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Context context;
    /**
     * Starts at "#" so getText has a value before any row is touched.
     */
    private char text = LETTERS.charAt( 0 );

    public AlphabetAdapter( Context context ) {
        this.context = context;
    }

    public char getText() {
        return text;
    }

    @Override
    public int getCount() {
        return LETTERS.length();
    }

    @Override
    public Object getItem( int position ) {
        return LETTERS.charAt( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        TextView view = convertView == null ? new TextView( context ) : (TextView) convertView;
        final char letter = LETTERS.charAt( position );
        view.setGravity( Gravity.CENTER );
        view.setText( String.valueOf( letter ) );
        // A new listener is set on every bind, replacing the old one on a recycled view, so the
        // view always reports the letter it now shows.
        view.setOnTouchListener( new OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
                    text = letter;
                }
                return false;
            }
        } );
        return view;
    }
}
