/*
 * Shows the customer service text. onCreate sets the layout and title, then calls
 * CustomerServiceRequest with the handler and stores the returned ConfigResponse.
 * showCustomerInformation later copies that object's content into the text view, so it depends on
 * onCreate having stored it first.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.CustomerServiceRequest;
import com.brivafen.android.thefirstpunchtreasure.model.ConfigResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/** 客服中心界面 */
public final class CustomerInformationActivity extends BaseActivity {
    private ConfigResponse  customerInfo;
    /** 处理客服中心回调 */
    private CustomerInformationHandler callback = new CustomerInformationHandler(
            this);

    /**
     * 显示客服中心信息
     * */
    public void showCustomerInformation() {
        ((TextView) findViewById(R.id.customer_information_text)).setText(customerInfo.getContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_information);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.customer_information);
        
        // The returned object is kept in customerInfo, and showCustomerInformation reads that
        // field. Calling it before this assignment would dereference a null field.
        customerInfo = CustomerServiceRequest.loadCustomerService(callback, ApiAction.success);
    }
    

}
