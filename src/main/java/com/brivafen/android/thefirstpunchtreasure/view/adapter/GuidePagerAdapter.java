/*
 * Serves a fixed list of ready-made page Views to a ViewPager, adding each page when it is
 * instantiated and removing it when it is destroyed. The View itself is the key object, which is
 * why isViewFromObject compares by identity. Every page gets a GuideClickListener for its
 * position. The context field is package-level so that listener can start an activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {
    Context              context;
    private ArrayList items;

    public GuidePagerAdapter( Context context, ArrayList items ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject( View view, Object object ) {
        return view == object;
    }

    @Override
    public void startUpdate( View view ) {
    }

    @Override
    public Object instantiateItem( View view, int position ) {
        View page = (View) items.get( position );
        // The image background is reset to gray each time the page is attached.
        page.findViewById( R.id.activity_guide_image ).setBackgroundResource( R.color.gray );

        ((ViewPager) view).addView( page );
        // The listener and scaleView are applied on every instantiate, not once per page, so a
        // page shown again goes through both again.
        page.setOnClickListener( new GuideClickListener( this, position ) );
        ScreenUtil.scaleView( page );
        return items.get( position );
    }

    /**
     * Removes the same View that instantiateItem added for this position, so items must still hold
     * it at that index.
     */
    @Override
    public void destroyItem( View view, int position, Object object ) {
        ((ViewPager) view).removeView( (View) items.get( position ) );
    }

    @Override
    public void finishUpdate( View view ) {
    }

    /**
     * No pager state is saved, and restoreState ignores whatever it is given.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState( Parcelable state, ClassLoader loader ) {
    }

    @Override
    public int getItemPosition( Object object ) {
        return super.getItemPosition( object );
    }
}
