/*
 * Toggles MessageActivity's delete mode from the delete button. When the delete layout is hidden,
 * it shows the layout, checks every message in MessageList and relabels the button to cancel.
 * Otherwise it hides the layout, unchecks all messages and restores the label.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.widget.Button;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;

class MessageDeleteClickListener implements View.OnClickListener {

	/** Wrapped outside activity. */
	final MessageActivity activity;

	/**
	 * Construct instance.
	 *
	 * @param activity
	 *            outside activity.
	 */
	MessageDeleteClickListener(final MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// Only GONE counts as hidden; INVISIBLE takes the cancel branch.
		if (activity.findViewById(R.id.message_delete_layout).getVisibility() == View.GONE) {
			((Button) view).setText(R.string.cancel_delete_message);
			activity.findViewById(R.id.message_delete_layout).setVisibility(View.VISIBLE);
			for (MessageItem message : MessageList.getInstance().getMessages()) {
				message.setChecked(true);
			}
			// The adapter may be unset; the check flags change either way.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			((Button) view).setText(R.string.delete_message);
			activity.findViewById(R.id.message_delete_layout).setVisibility(View.GONE);
			for (MessageItem message : MessageList.getInstance().getMessages()) {
				message.setChecked(false);
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}

	}

}
