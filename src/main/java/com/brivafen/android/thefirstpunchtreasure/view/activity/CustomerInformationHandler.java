/*
 * Turns messages posted back to a CustomerInformationActivity into screen updates: the message's
 * what code is mapped to an ApiAction, success redraws the customer information, and every other
 * action goes to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class CustomerInformationHandler extends BaseHandler {

    final CustomerInformationActivity activity;

    public CustomerInformationHandler(CustomerInformationActivity activity) {
        super(activity);
        this.activity = activity;
    }
    
    /**
     * 消息处理
     */
    @Override
    public void handleMessage(Message msg) {
        // msg.what is read as an ApiAction ordinal, so a value outside 0 to values().length - 1
        // throws ArrayIndexOutOfBoundsException.
        ApiAction action = ApiAction.values()[msg.what];
        switch (action) {
            // 请求成功
            case success:
                activity.showCustomerInformation();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
