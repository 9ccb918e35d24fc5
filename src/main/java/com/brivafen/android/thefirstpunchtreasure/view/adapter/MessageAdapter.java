/*
 * Lists messages from a copy of MessageList that notifyDataSetChanged refreshes, and isAvailable
 * tells whether another page remains. Each row shows a selection check box, a shortened form of
 * the message text, and a read or unread icon. The check box writes straight into the bound
 * MessageItem through a MessageCheckListener, so the selection state lives in the items rather
 * than in the row views.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter {
    // The list as last announced: the requests fill MessageList on their own threads, and the
    // ListView must not see it change before notifyDataSetChanged.
    private ArrayList items = new ArrayList( MessageList.getInstance().getMessages() );
    private Context context;

    public MessageAdapter( Context context ) {
        this.context = context;
    }

    /**
     * There is no hasMore flag here. The method returns true while the page total is 0, or when
     * page + 1 is within the total, so page 4 of 5 gives true and page 5 of 5 gives false.
     */
    public boolean isAvailable() {
        MessageList instence = MessageList.getInstance();

        if ( instence.getPageTotal() == 0 ) return true;
        if ( instence.getPage() + 1 <= instence.getPageTotal() ) {
            return true;
        }
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is copied first and only then are observers notified, so the redraw reads the
        // new list.
        items = new ArrayList( MessageList.getInstance().getMessages() );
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
            convertView = View.inflate( this.context, R.layout.list_message_item, null );
            ScreenUtil.scaleView( convertView );
        }

        final MessageItem one = (MessageItem) items.get( position );

        CheckBox checkBox = ((CheckBox) convertView.findViewById( R.id.message_selected ));
        // The listener is swapped before setChecked runs, because setChecked fires it. If the old
        // listener were still set, a recycled row would write the new item's pinned state into the
        // previous item.
        checkBox.setOnCheckedChangeListener( new MessageCheckListener( one ) );
        // isChecked decides whether the box shows at all, and isPinned sets whether it is ticked.
        // A hidden box still gets the new listener but is otherwise left alone.
        if ( one.isChecked() ) {
            checkBox.setVisibility( View.VISIBLE );
            checkBox.setChecked( one.isPinned() );
        } else {
            checkBox.setVisibility( View.GONE );
        }

        TextView textView = ((TextView) convertView.findViewById( R.id.message_content ));

        String txt = one.getContent();
        // Text longer than 15 characters keeps its first 14 characters and gains "...". A
        // 20-character message therefore shows as 17 characters, while a 15-character one is left
        // whole.
        if ( txt.length() > 15 ) txt = txt.substring( 0, 14 ) + "...";
        textView.setText( txt );
        ImageView imageView;
        // An open value of 1 picks the read icon; any other value picks the unread one.
        if ( one.getOpen() == 1 ) {
            imageView = (ImageView) convertView.findViewById( R.id.message_id_open );
            imageView.setImageResource( R.drawable.logo_message_read );
        } else {
            imageView = (ImageView) convertView.findViewById( R.id.message_id_open );
            imageView.setImageResource( R.drawable.logo_message_unread_orange );
        }


        return convertView;
    }

}
