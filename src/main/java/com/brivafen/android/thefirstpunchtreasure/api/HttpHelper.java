/*
 * Sends POST requests to the API, either blocking through a fresh Apache HttpClient or
 * asynchronously through AsyncHttpClient, and attaches signing headers when AppConstants.authKey
 * is set. Both paths compute the same SIGN from the device id, the auth key, a hashed timestamp
 * and the url path. Both can also attach the static cookie string that saveCookies builds from the
 * responses of blocking calls. That cookie and the cookiesEnabled switch are process-wide static
 * state shared by all callers.
 */
package com.brivafen.android.thefirstpunchtreasure.api;

import android.util.Log;

import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.Md5Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper
{
	/**
	 * Must be set true before blocking calls for saveCookies to record anything.
	 */
	public static boolean cookiesEnabled = false;

	/**
	 * Shared by every request; empty means no Cookie header is sent.
	 */
	public static String cookie = "";

	/**
	 * 使用post方式发送数据
	 * @param url 路径
	 * @param content 数据
	 * @param waitForResponse 是否需要返回值
	 */
	public static String postString(String url, String content,
			boolean waitForResponse) throws IOException
	{
		HttpEntity entity = null;
		if(content!=null && !"".equals(content))
		{
			try 
			{
				entity = new StringEntity(content,"UTF-8");
				((StringEntity)entity).setContentEncoding("utf-8");
			} 
			catch (java.nio.charset.UnsupportedCharsetException e) {
				// If UTF-8 is rejected, entity stays null and the request still goes out without a
				// body.
				e.printStackTrace();
			}
			
		}
		return executePost(url, entity, waitForResponse);
	}

	/**
	 * 使用post方式发送数据
	 * @param url 路径
	 * @param params 参数
	 * @param waitForResponse 是否需要返回值
	 */
	public static String postForm(String url, List params,
			boolean waitForResponse) throws IOException
	{
		UrlEncodedFormEntity entity = null;
		// Null params send no body; the list elements must be NameValuePair, such as NameValue.
		if (params != null)
		{
			try
			{
				entity = new UrlEncodedFormEntity(params,
						"UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return executePost(url, entity, waitForResponse);
	}

	public static String executePost(String url, HttpEntity entity,
			boolean waitForResponse) throws IOException
	{
		String result = null;
		if (entity != null)
		{
			Log.i("post", "Request: " + url + " ("
				+ entity.getContentLength() + " bytes)");
		} else
		{
			Log.i("post", "Request: " + url);
		}

		HttpClient httpClient = new DefaultHttpClient();

		// 15000 ms, i.e. 15 seconds, for both connecting and waiting for data.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
				15000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(),
				15000);

		HttpPost post = new HttpPost(url);
		// Signing depends on the current time, so it is done for each request before execute.
		addSignHeaders(post, url);
		post.setEntity(entity);

		if (!waitForResponse)
		{
			// The response is ignored here: cookies are not saved and null is returned.
			httpClient.execute(post);
		} else
		{
			HttpResponse response = httpClient.execute(post);
			saveCookies(response);
			// A 404 yields null; any other status, including server errors, has its body returned
			// as text.
			if (response.getStatusLine().getStatusCode() != 404)
			{
				result = EntityUtils.toString(response.getEntity());
				Log.i("post", "Response: " + result);
			} else
			{
				Log.i("post", "Response: request is error");
			}
		}
		// Each call builds and shuts down its own client, so no connections are reused.
		httpClient.getConnectionManager().shutdown();
		return result;
	}

	/**
	 * 带回调（post）
	 */
	public static void postAsync(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler)
	{
		Log.e("cookie", "url=" + url);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		if (AppConstants.authKey != null
				&& !"".equals(AppConstants.authKey))
		{
			// 添加MARK、T、KEY、SIGN请求头
			long timestamp = System.currentTimeMillis() / 1000;
			String time = String.valueOf(timestamp);

			// SIGN = md5（MARK+KEY+md5(格式化为二进制的t)+url）
			String s = AppConstants.deviceId + AppConstants.authKey
					+ Md5Util.md5(Long.toBinaryString(timestamp))
					+ url.replace(ApiUrls.host(), "");
			// Example: at timestamp 5 the binary string is "101"; its MD5 follows deviceId and
			// authKey, then comes the url with the host() prefix removed, and the whole string is
			// hashed again.
			String sign = Md5Util.md5(s);

			httpClient.addHeader("MARK", AppConstants.deviceId);
			httpClient.addHeader("T", time);
			httpClient.addHeader("KEY", AppConstants.authKey);
			httpClient.addHeader("SIGN", sign);
		}

		// Unlike addSignHeaders, this path adds the cookie and User-Agent even when no auth key is
		// set.
		if (cookie != null && !"".equals(cookie))
		{
			httpClient.addHeader("Cookie", cookie);
			httpClient.addHeader("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)");
			Log.e("cookie", "request cookie attached");
		}

		httpClient.post(url, params, responseHandler);
	}

	/**
	 * 保存cookies
	 */
	public static void saveCookies(HttpResponse response)
	{
		if (cookiesEnabled)
		{
			Header[] headers = response.getHeaders("Set-Cookie");
			// Cookies are rebuilt only while the stored string lacks session_id, so once a session
			// is captured, later Set-Cookie headers are ignored.
			if (headers.toString() != null && headers.length != 0
					&& (cookie == null || cookie.indexOf("session_id") == -1))
			{
				cookie = "";
				for (int i = 0; i < headers.length; i++)
				{
					String cookieStr = headers[i].getValue();
					cookieStr = cookieStr.replace("path=/", "");
					// Each known name gets ';' before it and '=' after it, and the rewritten
					// values of all headers are concatenated in order.
					cookieStr = cookieStr.replace("session_id", ";session_id=");
					cookieStr = cookieStr.replace("ip_address",
							";ip_address=");
					cookieStr = cookieStr.replace("user_agent",
							";user_agent=");
					cookieStr = cookieStr.replace("Apache-HttpClient",
							";Apache-HttpClient=");
					cookieStr = cookieStr.replace("last_activity",
							";last_activity=");
					cookieStr = cookieStr.replace("user_data", ";user_data=");

					cookie = cookie + cookieStr;
				}
				Log.e("cookie", "response cookie saved");
			}
		}
	}

	/**
	 * 为请求添加签名
	 * @param post
	 * @param url
	 */
	public static void addSignHeaders(HttpPost post, String url)
	{
		if (AppConstants.authKey != null
				&& !"".equals(AppConstants.authKey))
		{
			// 添加MARK、T、KEY、SIGN请求头
			long timestamp = System.currentTimeMillis() / 1000;
			String time = String.valueOf(timestamp);

			// SIGN = md5（MARK+KEY+md5(格式化为二进制的t)+url）
			String s = AppConstants.deviceId + AppConstants.authKey
					+ Md5Util.md5(Long.toBinaryString(timestamp))
					+ url.replace(ApiUrls.host(), "");
			String sign = Md5Util.md5(s);

			post.addHeader("MARK", AppConstants.deviceId);
			// T sends the same seconds value that was hashed into SIGN.
			post.addHeader("T", String.valueOf(time));
			post.addHeader("KEY", AppConstants.authKey);
			post.addHeader("SIGN", sign);

			Log.e("header", "[MARK=" + AppConstants.deviceId + ",T=" + time
					+ ",SIGN=" + sign + "]");

			// Here the cookie is attached only inside the auth-key branch.
			if (cookie != null && !"".equals(cookie))
			{
				post.addHeader("Cookie", cookie);
				post.addHeader("User-Agent",
						"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)");
				Log.e("cookie", "request cookie attached");
			}
		}
	}
}
