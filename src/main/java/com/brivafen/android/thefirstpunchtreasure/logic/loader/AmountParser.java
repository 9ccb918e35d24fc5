package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import org.json.JSONException;

import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

class AmountParser extends BaseResponse{
    @Override
    public void parseData() throws JSONException {
        // When the amount key is absent, the previous totalAmount is kept and not cleared.
        if(getData().has("amount")){
            AppConstants.totalAmount = getData().getString("amount");
        }
    }
}
