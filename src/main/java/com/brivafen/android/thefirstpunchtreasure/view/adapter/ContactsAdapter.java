/*
 * Adapter whose rows show each contact's name, phone and selected flag; the data lives in
 * ContactInfo's static list, filled by loadContacts in the constructor, and every method reads
 * that list at call time instead of keeping its own.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.ContactInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

/**
 * 联系人列表: reads the phone's contacts when created; one row per ContactInfo, in its order.
 */
public final class ContactsAdapter extends BaseAdapter {
    private Context context;

    public ContactsAdapter( Context context ) {
        this.context = context;
        // Loading here fills the list before the list view first asks for getCount; each new
        // adapter calls loadContacts again.
        ContactInfo.loadContacts( context );
    }

    @Override
    public int getCount() {
        // Counted at call time, so a change to ContactInfo's list shows after
        // notifyDataSetChanged.
        return ContactInfo.getContacts().size();
    }

    @Override
    public Object getItem( int position ) {
        return ContactInfo.getContacts().get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        if ( convertView == null ) {
            convertView = View.inflate( context, R.layout.list_contacts_item, null );
            // Scaling runs once, when a row is inflated; a recycled row is already scaled.
            ScreenUtil.scaleView( convertView );
        }
        // Every field, the checkbox included, is set on each bind, so a recycled row never keeps
        // the previous contact's values.
        ContactInfo contact = (ContactInfo) ContactInfo.getContacts().get( position );
        ((TextView) convertView.findViewById( R.id.contacts_name )).setText( contact.getName() );
        ((TextView) convertView.findViewById( R.id.contacts_phone )).setText( contact.getPhone() );
        ((CheckBox) convertView.findViewById( R.id.contacts_selected )).setChecked( contact.isSelected() );
        return convertView;
    }
}
