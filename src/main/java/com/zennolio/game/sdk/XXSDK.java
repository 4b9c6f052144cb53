/*
 * Holds the SDK's one shared state and routes the game's calls to the channel adapter Tsdk. The
 * application hooks run first: onAppCreate keeps the params and copies the game id, app key and
 * channel id from meta-data into XxBaseInfo. init then keeps the activity and listener and starts
 * the adapter. Results come back through onResult, and through onLoginResult, which checks the
 * login with the back end before telling the listener.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.a.b.c.b.Tsdk;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The game's entry point: started with the application, then init(activity, listener) by the game,
 * which hands each call on to the channel adapter.
 */
public class XXSDK {
    private static XXSDK instance;
    /**
     * Package visible so that XXSDKContext can hand it out as the SDK's context.
     */
    Application application;
    private Activity context;
    private IXXSDKListener listener;
    /**
     * Null until onAppCreate has run.
     */
    private XXSDKParams developInfo;
    private XXActivityCallbackAdapter activityCallback;
    private XXUser user;
    /**
     * Null until init, so login, logout, pay, exit and submitExtraData must all come after init.
     */
    private Tsdk sdk;

    private XXSDK() {
    }

    public static XXSDK getInstance() {
        if (instance == null) {
            instance = new XXSDK();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public XXUser getUser() {
        return user;
    }

    public void setActivityCallback(XXActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void onAppCreate(Application application) {
        this.application = application;
        developInfo = new XXSDKParams(application);
        // Prefixing "" turns the int into text: a game id of 1001 gives "1001", and a missing
        // entry gives "0".
        XxBaseInfo.gAppId = "" + XXHttpUtils.getIntFromMateData(application, "XINXIN_GAME_ID");
        XxBaseInfo.gAppKey = XXHttpUtils.getStringFromMateData(application, "XINXIN_APPKEY");
        XxBaseInfo.gChannelId = "" + XXHttpUtils.getIntFromMateData(application, "XINXIN_CHANNELID");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    /**
     * The channel adapter reads the activity when it is created, so the activity is set first.
     */
    public void init(Activity activity, IXXSDKListener listener) {
        this.context = activity;
        this.listener = listener;
        sdk = Tsdk.getInstance();
        // developInfo comes from onAppCreate, so the application hook must have run before init.
        sdk.initSDK(developInfo);
    }

    public void login() {
        sdk.loginSDK();
    }

    public void logout() {
        sdk.logoutSDK();
    }

    public void pay(XXPayParams params) {
        sdk.paySDK(params);
    }

    public void exit() {
        sdk.exit();
    }

    public void submitExtraData(XXUserExtraData extraData) {
        sdk.submitExtraData(extraData);
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onResult(int code, String msg) {
        Log.i("xinxin", "onResult: " + code + "," + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Checks the channel's login param with the back end, which answers with the channel account
     * id and the platform session. A refused check leaves no user.
     */
    public void onLoginResult(String param) {
        // Cleared first so that getUser returns null while the check is pending.
        user = null;
        XxHttpUtils.RequestBuilder request = XxHttpUtils.getInstance().post()
                .url("https://face." + BaseService.getInstance().DOMAIN + "/api/index.php?c=Ly&a=loginCheck");
        try {
            // param must be a JSON object, for example {"token":"t1","uid":"7"}, which becomes the
            // form fields token=t1 and uid=7.
            JSONObject obj = new JSONObject(param);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns numbers and nested values into their text.
                request.addParams(key, obj.optString(key));
            }
        } catch (JSONException e) {
            // Malformed JSON throws before any field is added, so the request is still sent, with
            // an empty form.
            e.printStackTrace();
        }
        // The answer arrives on the main thread. Errors reach CallBackAdapter's default onError,
        // which only logs them, so the listener is not called.
        request.build().execute(new CallBackAdapter<LoginBean>(LoginBean.class) {
            @Override
            protected void onNext(LoginBean loginBean) {
                // The session is stored globally before the listener sees the user.
                XxBaseInfo.gSessionObj = loginBean.data;
                user = new XXUser();
                user.setSdkUserID(loginBean.data.getAccount_id());
                if (listener != null) {
                    listener.onLoginResult(user);
                }
            }
        });
    }

    /**
     * Gson fills data from the answer's "data" key.
     */
    private static class LoginBean {
        XxBaseInfo.SessionObj data;
    }
}
