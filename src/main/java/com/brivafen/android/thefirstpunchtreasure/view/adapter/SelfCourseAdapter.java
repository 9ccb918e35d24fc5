/*
 * Lists the reward items of one RewardInfo, showing each item's formatted release time, its word
 * and its game icon. The items are read through course.getItems() on every getCount and getView
 * rather than copied, so the rows follow whatever that list holds when the ListView asks. course
 * must not be null, because getCount calls it directly.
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
import com.brivafen.android.thefirstpunchtreasure.model.RewardInfo;
import com.brivafen.android.thefirstpunchtreasure.model.RewardItem;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

/**
 * @description 我的历程适配器
 * @package com.brivafen.android.thefirstpunchtreasure.view.adapter
 */
public final class SelfCourseAdapter extends BaseAdapter {

    private RewardInfo course;
    private Context    context;

    public SelfCourseAdapter( Context context, RewardInfo course ) {
        this.context = context;
        this.course = course;
    }

    @Override
    public int getCount() {
        // The count comes from the same list that getView indexes, so any position below it is
        // valid in getView, provided the list does not shrink in between.
        return course.getItems().size();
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

        // New rows are inflated and scaled once; recycled rows skip both steps.
        if ( convertView == null ) {
            convertView = View.inflate( this.context, R.layout.list_self_course_body_item, null );
            ScreenUtil.scaleView( convertView );
        }
        RewardItem one = (RewardItem) course.getItems().get( position );

        TextView textView;
        textView = ((TextView) convertView.findViewById( R.id.self_course_body_time ));
        textView.setText( one.getFormattedReleaseTime() );

        textView = ((TextView) convertView.findViewById( R.id.self_course_body_text ));

        textView.setText( one.getWord() );

        ImageView imageView = (ImageView) convertView.findViewById( R.id.self_course_body_game_img );

        String img_url = one.getGameIcon();

        // Each bind passes this item's icon URL, recycled rows included.
        ImageLoader.getInstance().displayImage( img_url, imageView );

        return convertView;
    }
}
