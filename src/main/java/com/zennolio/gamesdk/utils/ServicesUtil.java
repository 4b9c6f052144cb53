/*
 * Sends the current session's logout to the back end's logout endpoint with a progress dialog over
 * the given activity. On success it clears the shared session XxBaseInfo.gSessionObj and then
 * calls the callback. On failure the session is left in place, and the error code and message are
 * passed on.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;

import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class ServicesUtil {
    /**
     * Logs the session out at the back end, then drops it.
     */
    public static void unLogin(Activity activity, final UnLoginServiceCallback callback) {
        // With no session held, the request is still sent, with a null sessionid parameter.
        XxHttpUtils.getInstance().post()
                .url("https://face." + BaseService.getInstance().DOMAIN + "/api/index.php?c=Ly&a=logout")
                .addParams("sessionid", XxBaseInfo.gSessionObj == null ? null : XxBaseInfo.gSessionObj.getSessionid())
                .isShowprogressDia(true, activity)
                .build()
                .execute(new CallBackAdapter<Object>(Object.class) {
                    @Override
                    protected void onNext(Object answer) {
                        // The session is dropped before the callback runs, so the callback already
                        // finds no session.
                        XxBaseInfo.gSessionObj = null;
                        callback.onNext();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        // The base adapter handles the error first, then the callback hears of it.
                        super.onError(errorCode, errorMsg);
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }
}
