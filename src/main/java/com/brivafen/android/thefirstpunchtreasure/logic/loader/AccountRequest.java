/*
 * Builds and starts account calls to numbered server endpoints. Each static method fills a list of
 * NameValue params, wraps it in an ApiRequest for one endpoint and runs it through a new
 * AccountRequest that carries the caller's Handler and ApiAction. Login, binding and profile
 * params are read from the UserInfo singleton, so callers must set its fields first. The same
 * singleton is registered as the response, so the reply is parsed back into it.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.HttpHelper;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

/**
 * 1、用户登录
 * 2、修改密码
 * 3、账户绑定
 */
public final class AccountRequest extends BaseRequest{

    public AccountRequest(Handler handler, ApiRequest request) {
        super(handler, request);
    }

    /**
     * Posts mobile, password and the global token to endpoint 1003, so the caller must put mobile
     * and password on UserInfo before calling.
     */
    public static void login(Handler handler, ApiAction action){
        List<NameValue> post = new ArrayList<NameValue>();

        UserInfo mine = UserInfo.getInstance();
        post.add(new NameValue("mobile", mine.getMobile()));
        // The password field is filled from getPassword(). bindAccount does the same, so keep the
        // two consistent.
        post.add(new NameValue("password", mine.getPassword()));
        post.add(new NameValue("token", AppConstants.token));

        ApiRequest request = new ApiRequest(1003);
        request.setParams(post);
        request.setResponse(UserInfo.getInstance());

        AccountRequest loader = new AccountRequest(handler, request);
        loader.setStatus(action);

        // Sets the static HttpHelper.cookiesEnabled flag before execute. The flag is global, and
        // nothing in this class clears it, so it stays set for later requests.
        HttpHelper.cookiesEnabled = true;
        loader.execute();
    }

    /**
     * 修改密码
     * @param action 回调接口
     * @param thisPass 旧密码
     * @param nextPass 新密码
     */
    public static void changePassword(Handler handler, ApiAction action, String thisPass, String nextPass){
        // Unlike the other calls, the passwords come from the arguments and no token is sent, but
        // the reply is still parsed into the UserInfo singleton.
        List<NameValue> post = new ArrayList<NameValue>();
        post.add(new NameValue("old_password", thisPass));
        post.add(new NameValue("new_password", nextPass));

        ApiRequest request = new ApiRequest(1027);
        request.setParams(post);
        request.setResponse(UserInfo.getInstance());

        AccountRequest loader = new AccountRequest(handler, request);
        loader.setStatus(action);
        loader.execute();
    }

    public static void bindAccount(Handler handler, ApiAction action){
        List<NameValue> post = new ArrayList<NameValue>();

        UserInfo mine = UserInfo.getInstance();
        post.add(new NameValue("mobile", mine.getMobile()));
        post.add(new NameValue("password", mine.getPassword()));
        // The code param carries UserInfo's extraOne value, so it must be set before the call
        // along with system, mac and imei.
        post.add(new NameValue("code", mine.getExtraOne()));
        post.add(new NameValue("system", mine.getSystem()));
        post.add(new NameValue("mac", mine.getMac()));
        post.add(new NameValue("imei", mine.getImei()));
        post.add(new NameValue("token", AppConstants.token));

        ApiRequest request = new ApiRequest(1005);
        request.setParams(post);
        // mine is the same singleton the other methods pass as UserInfo.getInstance().
        request.setResponse(mine);

        AccountRequest loader = new AccountRequest(handler, request);
        loader.setStatus(action);

        HttpHelper.cookiesEnabled = true;
        loader.execute();
    }

    /**
     * Sends only nick and gender from UserInfo to endpoint 1008, with no token and no change to
     * the cookie flag.
     */
    public static void updateProfile(Handler handler, ApiAction action){
        List<NameValue> post = new ArrayList<NameValue>();
        UserInfo mine = UserInfo.getInstance();
        post.add(new NameValue("nick", mine.getNick()));
        post.add(new NameValue("gender", mine.getGender()));

        ApiRequest request = new ApiRequest(1008);
        request.setParams(post);
        request.setResponse(UserInfo.getInstance());

        AccountRequest loader = new AccountRequest(handler, request);
        loader.setStatus(action);

        loader.execute();
    }

    @Override
    protected boolean shouldHandle() {
        // Every handled AccountRequest sets the global loggedIn before the base check, and
        // nothing here resets it.
        AppConstants.loggedIn = true;
        return super.shouldHandle();
    }
}
