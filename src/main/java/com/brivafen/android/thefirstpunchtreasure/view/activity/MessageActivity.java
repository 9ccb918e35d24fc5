/*
 * Message center with two tabs, 1 for system messages and 2 for reminders, loading pages through
 * ListRequest with repositoryCallback. Loaded items live in the MessageList singleton, which the
 * adapter displays and onItemClick indexes. showMessages, showEmptyState and showErrorToast
 * replace the progress view with the list, an empty view or an error view with a retry button.
 * Tapping an item shows its content in a dialog and, the first time, sends an open request for its
 * id.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ListRequest;
import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.MessageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class MessageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * 1为系统 2为提醒
	 */
	int messageType = 2;

	PullToRefreshListView pullToRefreshList;
	private ListView listView;
	BaseAdapter adapter;

	MessageHandler repositoryCallback = new MessageHandler(this);

	/**
	 * 消息详情
	 */
	private Dialog showMessageDialog(MessageItem message) {
		// The returned dialog is not kept by onItemClick; the close button's listener holds its
		// own reference, and a cancel goes to DialogDismissListener.
		Dialog dialog = new Dialog(this, R.style.showDialog);
		dialog.setContentView(R.layout.dailog_show_message);
		dialog.setCanceledOnTouchOutside(false);

		TextView messageTextView = (TextView) dialog
				.findViewById(R.id.dialog_message_center);
		messageTextView.setText(message.getContent());

		// 关闭按钮
		Button closeButton = (Button) dialog.findViewById(R.id.btn_close);

		/**
		 * 关闭的点击事件
		 */
		closeButton.setOnClickListener(new MessageDialogCancelListener(this, dialog));
		dialog.show();
		dialog.setOnCancelListener(new DialogDismissListener(this));
		ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
		return dialog;
	}

	/**
	 * 切换消息的监听
	 */
	final void updateTypeTabs() {
		((TextView) this.findViewById(R.id.message_alert_text))
				.setTextColor(this.getResources().getColor(R.color.title_black));
		// Both tabs are first reset to black with their marker hidden, so afterwards exactly one
		// tab is highlighted, or none for an unknown type.
		this.findViewById(R.id.message_alert_img).setVisibility(View.GONE);
		((TextView) this.findViewById(R.id.message_system_text))
				.setTextColor(this.getResources().getColor(R.color.title_black));
		this.findViewById(R.id.message_system_img).setVisibility(View.GONE);

		// 颜色改变
		switch (this.messageType) {
		case 1: {
			((TextView) this.findViewById(R.id.message_system_text))
					.setTextColor(this.getResources().getColor(R.color.orange));
			this.findViewById(R.id.message_system_img)
					.setVisibility(View.VISIBLE);
		}
			break;
		case 2: {
			((TextView) this.findViewById(R.id.message_alert_text))
					.setTextColor(this.getResources().getColor(R.color.orange));
			this.findViewById(R.id.message_alert_img)
					.setVisibility(View.VISIBLE);
		}

		}
	}

	/**
	 * 显示请求的错误
	 */
	@Override
	public void showErrorToast(final BaseRequest request) {
		// Hides the progress and empty views before showing the error panel; the retry button gets
		// a listener holding the failed request.
		this.findViewById(R.id.activity_progress_round_layout).setVisibility(
				View.GONE);
		this.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
		this.findViewById(R.id.request_error).setVisibility(View.VISIBLE);
		this.findViewById(R.id.request_error_refresh).setOnClickListener(
				new RetryLoadListener(this, request));
	}

	/**
	 * Init the message list view.
	 */
	public void initListView() {
		this.pullToRefreshList = (PullToRefreshListView) this
				.findViewById(R.id.message_list);
		// Hidden until showMessages makes it visible; item clicks are taken on the inner ListView,
		// not on the pull-to-refresh wrapper.
		this.pullToRefreshList.setVisibility(View.GONE);
		this.pullToRefreshList.setOnRefreshListener(new MessageRefreshListener(this));
		this.listView = (ListView) this.pullToRefreshList.getRefreshableView();
		this.listView.setOnItemClickListener(this);
	}

	/**
	 * Show the data list view
	 */
	public void showMessages() {
		this.findViewById(R.id.activity_progress_round_layout).setVisibility(
				View.GONE);
		this.pullToRefreshList.setVisibility(View.VISIBLE);
		// Ends any pull in progress before the new adapter is set.
		this.pullToRefreshList.onRefreshComplete();

		MessageAdapter messageadapter = new MessageAdapter(this);
		// When the adapter reports isAvailable, pulling from either end is allowed; otherwise only
		// pulling from the top is, which turns off pulling from the bottom.
		if (messageadapter.isAvailable()) {
			this.pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		} else {
			this.pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		}
		this.adapter = messageadapter;
		// While the delete bar is visible, every message in the shared list is marked checked
		// before the adapter is attached.
		if (findViewById(R.id.message_delete_layout).getVisibility() == View.VISIBLE) {
			MessageList list = MessageList.getInstance();
			for (MessageItem message : list.getMessages()) {
				message.setChecked(true);
			}

		}
		this.listView.setAdapter(adapter);
	}

	/**
	 * Show the empty view
	 */
	public void showEmptyState() {
		// Clearing the shared list keeps onItemClick and the adapter from seeing items from an
		// earlier load.
		MessageList.getInstance().getMessages().clear();
		this.pullToRefreshList.onRefreshComplete();
		this.findViewById(R.id.activity_progress_round_layout).setVisibility(
				View.GONE);
		this.findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_message);

		super.onCreate(savedInstanceState);

		((TextView) this.findViewById(R.id.text_title))
				.setText(R.string.personal_message);
		Intent intent = this.getIntent();

		// Defaults to 2, the reminder tab, when no type extra is sent; HomeActivity and
		// LoginActivity pass their own type.
		this.messageType = intent.getIntExtra("type", 2);
		this.updateTypeTabs();

		Button deleteButton = (Button) this.findViewById(R.id.button_right);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText(R.string.delete_message);
		deleteButton.setBackgroundDrawable(null);
		// The title bar's right button is reused as the delete toggle, with its width scaled from
		// 65.
		deleteButton.getLayoutParams().width = ScreenUtil
				.scaleWidth(65.0);
		deleteButton.setOnClickListener(new MessageDeleteClickListener(this));

		this.findViewById(R.id.message_alert).setOnClickListener(
				new MessageAlertTabListener(this));
		this.findViewById(R.id.message_system).setOnClickListener(
				new FirstTabListener(this));
		((CheckBox) this.findViewById(R.id.message_all_selected))
				.setOnCheckedChangeListener(new SelectAllListener(this));
		this.findViewById(R.id.message_btn_delete).setOnClickListener(
				new DeleteSelectedListener(this));
		this.initListView();

		// First page load for the current tab; results come back through repositoryCallback.
		ListRequest.loadPageByType(repositoryCallback,
				ApiAction.success, this.messageType, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list's first row is the pull-to-refresh header
		final MessageItem message = MessageList.getInstance().getMessages()
				.get(position - 1);
		showMessageDialog(message);
		// A getOpen() value of 1 marks a read message, and any other value sends an open request
		// with the id as a string. setOpen(1) is set right after sending, without waiting for the
		// reply, so a second tap does not resend.
		if (message.getOpen() != 1) {

			ListRequest.loadById(repositoryCallback,
					ApiAction.open,
					message.getId() + "");

			message.setOpen(1);
		}
	}
}
