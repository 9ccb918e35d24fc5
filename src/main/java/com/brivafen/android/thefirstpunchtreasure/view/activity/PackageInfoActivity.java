/*
 * Shows one gift package's details and a single action button whose behaviour depends on
 * buttonState. The package is identified by the giftId extra. PackageLoader.load is given a
 * PackageInfoPresenter and returns the GiftPackage. showPackageInfo fills the views from that
 * object and chooses the button text and state. In state 1 the button copies the package text to
 * the clipboard. In state 2 it opens PrivilegeRechargeActivity with the gift id, and in state 0 it
 * does nothing.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.model.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.PackageLoader;

/**
 * 游戏礼包详情界面
 */
public final class PackageInfoActivity extends BaseActivity {

    GiftPackage gift;
    /**
     * 0 makes the button inert, 1 means copy, and 2 means exchange. It stays 0 until
     * showPackageInfo sets it, so taps before then do nothing.
     */
    int buttonState;
    PackageInfoPresenter packageInfoPresenter = new PackageInfoPresenter(this, this, this);
    int requestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_info);
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.text_title)).setText(R.string.package_info);

        findViewById(R.id.rebates_package_participate).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // State 1 copies getCopyText(), the same text that was formatted into the button
                // label.
                if (buttonState == 1) {
                    // 一键复制
                    String text = gift.getCopyText();
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(text);
                    Toast.makeText(PackageInfoActivity.this, R.string.code_copyed, Toast.LENGTH_SHORT).show();
                } else if (buttonState == 2) {
                    Intent i = new Intent();
                    i.setClass(PackageInfoActivity.this, PrivilegeRechargeActivity.class);
                    i.putExtra("giftId", gift.getId());
                    startActivity(i);
                }
            }
        });

        // Defaults to 0 when the extra is missing.
        long giftId = getIntent().getLongExtra("giftId", 0);
        // showPackageInfo and the button handler both read gift from this field.
        gift = PackageLoader.load(packageInfoPresenter, ApiAction.success, giftId);
    }

    public void showEmptyState() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
    }

    public void showPackageInfo() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.list_package_name)).setText(gift.getTitle());
        ((TextView) findViewById(R.id.list_package_remaining)).setText(getResources().getString(R.string.surplus)
                + gift.getRemaining());
        ((TextView) findViewById(R.id.list_package_end_time)).setText(getResources().getString(R.string.dalidity)
                + gift.getValidity());
        ((TextView) findViewById(R.id.package_content)).setText(gift.getContent());
        ((TextView) findViewById(R.id.package_direction)).setText(gift.getDirection());

        String button = null;
        // The checks run in order, and the first match wins. Status 1 gives the copy button even
        // when remaining is 0. Otherwise remaining 0 shows the no-gift text and is inert. With
        // stock left, exchange flag 1 shows the package's own exchange text and is inert, and any
        // other flag offers the priced exchange.
        if (gift.getStatus() == 1) {
            buttonState = 1;
            button = String.format(getResources().getString(R.string.package_number_copy), gift.getCopyText());
        } else if (gift.getRemaining() == 0) {
            buttonState = 0;
            button = getResources().getString(R.string.no_gift);
        } else {
            if (gift.getExchangeFlag() == 1) {
                buttonState = 0;
                button = gift.getExchangeText();
            } else {
                buttonState = 2;
                // The price is turned into a string, so the resource's placeholder must accept a
                // string.
                button = String.format(getResources().getString(R.string.exchange), gift.getPrice() + "");
            }
        }

        ((TextView) findViewById(R.id.rebates_package_participate)).setText(button);
        ImageLoader.getInstance().displayImage(gift.getImageUrl(), ((ImageView) findViewById(R.id.list_package_img)));
    }
}
