/*
 * Turns the outcome of an asynchronous HTTP call into a Message for an Android Handler. The body
 * is parsed into a BaseResponse supplied by the caller, and the message's what field carries an
 * ApiAction ordinal, so the receiving handler must decode it with the same enum.
 */
package com.brivafen.android.thefirstpunchtreasure.api;

import android.os.Handler;
import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;

public class ApiResponseHandler extends AsyncHttpResponseHandler
{
	protected Handler handler;
	protected ApiAction defaultResult=ApiAction.success;
	protected BaseResponse response;
	
	public ApiResponseHandler(Handler handler,ApiAction defaultResult,BaseResponse response)
	{
		this.handler=handler;
		this.defaultResult=defaultResult;
		this.response=response;
	}
	
	public void sendResult(ApiAction code)
    {
        Message msg = handler.obtainMessage();
        // The ordinal is the message code, so reordering ApiAction constants changes the codes
        // receivers see.
        msg.what = code.ordinal();
        handler.sendMessage(msg);
    } 
	
	public void sendResult(ApiAction code,Object obj)
    {
        Message msg = handler.obtainMessage();
        msg.what = code.ordinal();
        msg.obj=obj;
        handler.sendMessage(msg);
    }
	
	@Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {		
		// Every transport failure is reported as timeout, whatever its status code or error.
		sendResult(ApiAction.timeout);
    }
	
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {	
		String result=new String(responseBody);
		if(result!=null)
		{
			try 
			{
				// Fills the shared response object in place; a JSONException thrown anywhere in
				// this try ends up in the catch below.
				BaseResponse.parse(response, result);
				switch(response.getStatus()){
				case 100 : // 成功
					response.parseData();
					sendResult(defaultResult);
					break;
				case 106: // 无数据
					// The requested action travels as obj so the receiver knows which request came
					// back empty.
					sendResult(ApiAction.not_data,defaultResult);
					break;
				default:
					sendResult(ApiAction.error,response.getMsg());
					break;
				}
			} 
			catch (JSONException e) 
			{
				sendResult(ApiAction.error,AppConstants.errorMessage);
			}
		}
    }
}
