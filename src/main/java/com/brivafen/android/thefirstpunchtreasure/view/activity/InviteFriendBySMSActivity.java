/*
 * Shows the contacts from ContactInfo.getContacts() next to an alphabet index, lets the user tick
 * contacts one at a time or all at once, and sends an SMS invitation to every ticked contact.
 * Selection state lives on the ContactInfo objects themselves. The row click handler, the
 * select-all checkbox, the contacts adapter and the send dialog all read or write that same state.
 * The send button opens a confirmation dialog that shows the invite text built from the current
 * UserInfo. Confirming sends that text to the phone of each contact selected at that moment, then
 * closes the dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.ContactInfo;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.AlphabetAdapter;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.ContactsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信邀请好友
 */
public final class InviteFriendBySMSActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Index column of letters. Tapping a letter scrolls the contacts list to the first contact
     * whose sort key starts with that letter.
     */
    private ListView alphabetListView;
    private AlphabetAdapter alphabetAdapter;

    /**
     * Assigned after the alphabet listener is registered. That listener reads the field only when
     * a letter is tapped, and onCreate has set it by then.
     */
    ListView contactsListView;

    String inviteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friend_bysms);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.personal_invite_friend);

        alphabetListView = (ListView) findViewById(R.id.alphabet_orderby);
        alphabetAdapter = new AlphabetAdapter(this);

        alphabetListView.setAdapter(alphabetAdapter);
        alphabetListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index into this list is used directly as the contacts row to select, so the
                // list order must match the adapter's row order. With no contacts, the tap does
                // nothing.
                List<ContactInfo> contactList = (ArrayList<ContactInfo>) ContactInfo.getContacts();
                if (contactList.size() > 0) {
                    char word = ((AlphabetAdapter) parent.getAdapter()).getText();
                    for (int i = 0; i < contactList.size(); i++) {
                        // Example: for sort keys starting A, B, M, M, tapping M selects row 2, the
                        // first M.
                        if (contactList.get(i).getSortKey().charAt(0) == word) {
                            contactsListView.setSelection(i);
                            // Stops at the first match so the earliest contact for the letter is
                            // shown. If nothing matches, the list stays where it was.
                            break;
                        }
                    }
                }
            }
        });

        contactsListView = (ListView) findViewById(R.id.contacts);
        ContactsAdapter adapter = new ContactsAdapter(this);
        contactsListView.setAdapter(adapter);
        contactsListView.setOnItemClickListener(this);

        findViewById(R.id.activity_invite_friend_bysms_selected).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ends true only when every contact is selected. The first unselected contact
                // breaks out with false. With three contacts all selected, all three are cleared
                // below; with any one unselected, all three become selected. With no contacts the
                // flag stays false.
                boolean isAllSelected = false;
                for (int i = 0; i < ContactInfo.getContacts().size(); i++) {
                    if (!((ContactInfo) ContactInfo.getContacts().get(i)).isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                    isAllSelected = true;
                }

                ((CheckBox) v.findViewById(R.id.activity_invite_friend_bysms_selected)).setChecked(!isAllSelected);
                // Writes the same value to every contact, then notifies the adapter so every row
                // redraws its checkbox from the model.
                for (int i = 0; i < ContactInfo.getContacts().size(); i++) {
                    ((ContactInfo) ContactInfo.getContacts().get(i)).setSelected(!isAllSelected);
                }

                ((ContactsAdapter) contactsListView.getAdapter()).notifyDataSetChanged();
            }
        });

        // 发送邀请
        findViewById(R.id.activity_invite_friend_bysms_send).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showInviteDialog();
            }
        });
    }

    /**
     * Row position is used as the index into ContactInfo.getContacts(), so each row must map
     * one-to-one to that list. The row's checkbox is updated directly rather than through the
     * adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.contacts_selected);
        ContactInfo c = (ContactInfo) ContactInfo.getContacts().get(position);

        // The checkbox is set from the old value negated before the model is flipped, so both end
        // on the same new state.
        checkBox.setChecked(!c.isSelected());
        c.setSelected(!c.isSelected());
    }

    /**
     * Builds a dialog that outside touches do not dismiss, registers a receiver for the
     * sent-status broadcast, and wires the confirm button to send the text.
     */
    final void showInviteDialog() {
        final Dialog dlg = new Dialog(InviteFriendBySMSActivity.this, R.style.showDialog);
        dlg.setContentView(R.layout.dialog_send_sms_alert);
        dlg.setCanceledOnTouchOutside(false);

        // The format arguments are the user's nick, id and invite code, in that order. The text is
        // built once per dialog, and the confirm handler sends this exact string.
        String content = String.format(getResources().getString(R.string.invite_friend_sms),
            UserInfo.getInstance().getNick(), UserInfo.getInstance().getId(),
            UserInfo.getInstance().getInviteCode());
        ((TextView) dlg.findViewById(R.id.sms_content)).setText(content);
        dlg.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        final String inviteText = content;
        final String ACTION_SEND = "SENT_SMS_ACTION";
        // One PendingIntent carrying this action is shared by every sendTextMessage call below.
        // The platform broadcasts it when a message is sent.
        final PendingIntent sendPI = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_SEND), 0);
        // Registered as soon as the dialog is built, before any send. The receiver unregisters
        // itself on the first broadcast it gets, so it observes at most one sent report.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterReceiver(this);
            }
        }, new IntentFilter(ACTION_SEND));

        dlg.findViewById(R.id.button_define).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SmsManager smsManager = SmsManager.getDefault();
                // 70 characters is the single-message limit for UCS-2 SMS text. Longer text is
                // split with divideMessage. The outer loop runs over parts, so every selected
                // contact gets part one before anyone gets part two; two parts and three selected
                // contacts make six sends.
                if (inviteText.length() > 70) {
                    List<String> contents = smsManager.divideMessage(inviteText);
                    for (String sms : contents) {
                        for (int i = 0; i < ContactInfo.getContacts().size(); i++) {
                            ContactInfo contact = (ContactInfo) ContactInfo.getContacts().get(i);
                            if (contact.isSelected()) {
                                smsManager.sendTextMessage(contact.getPhone(), null, sms, sendPI, null);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < ContactInfo.getContacts().size(); i++) {
                        ContactInfo contact = (ContactInfo) ContactInfo.getContacts().get(i);
                        if (contact.isSelected()) {
                            // Short text goes out as one message per selected contact.
                            smsManager.sendTextMessage(contact.getPhone(), null, inviteText, sendPI, null);
                        }
                    }
                }

                // Closes as soon as the sends are handed to SmsManager, without waiting for the
                // sent broadcast.
                dlg.dismiss();
            }
        });

        ScreenUtil.scaleView(dlg.findViewById(R.id.layout_view));
        dlg.show();
    }
}
