/*
 * Describes one API call: the endpoint address resolved at construction, the form parameters, the
 * response object to be filled, and flags for caching (on by default) and synchronous sending (off
 * by default).
 */
package com.brivafen.android.thefirstpunchtreasure.api;

import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;

import java.util.List;

public final class ApiRequest
{
	private BaseResponse response;
    private List params;
    private String bodyText;
    private String url;
    private String method = "post";
    private boolean sync=false;
    private boolean cacheEnabled=true;
    
    /**
     * urlType must be a code registered in ApiUrls; the resolved address is fixed here and has no
     * setter.
     */
    public ApiRequest(int urlType)
    {
        url = ApiUrls.getInstance().getUrl(urlType);
    }
    
    public 	BaseResponse getResponse() {
		return response;
	}
    
	public void setResponse(BaseResponse response) {
		this.response = response;
	}
	
	public void setParams(List params) {
		this.params = params;
	}
	
	public void setSync(boolean isSync)
	{
		sync=isSync;
	}
	
	public String getUrl() {
		return url;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public List getParams() {
		return params;
	}

	public String getBodyText() {
		return bodyText;
	}

	public boolean isCacheEnabled()
	{
		return cacheEnabled;
	}
}
