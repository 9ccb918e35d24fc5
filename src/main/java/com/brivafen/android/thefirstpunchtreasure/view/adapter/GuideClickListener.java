/*
 * Opens FirstPunchOpenActivity for the game event at a fixed pager position when a guide page is
 * tapped. The event is looked up in GameEvent.getEvents() by that position, so the page order must
 * match the event list order. The activity is started through the adapter's package-level context.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.model.GameEvent;
import com.brivafen.android.thefirstpunchtreasure.view.activity.FirstPunchOpenActivity;

class GuideClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;
    private final int position;

    GuideClickListener( GuidePagerAdapter adapter, int position ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick( View v ) {
        GameEvent event = (GameEvent) GameEvent.getEvents().get( position );
        Intent intent = new Intent();
        intent.setClass( adapter.context, FirstPunchOpenActivity.class );
        // The extras carry the event id, isClick set to false, and the event name.
        intent.putExtra( "id", event.getId() );
        intent.putExtra( "isClick", false );
        intent.putExtra( "activity_name", event.getName() );
        adapter.context.startActivity( intent );
    }
}
