// Stand-in for the third-party WeChat sign-in SDK: sends an auth request and answers later.
package com.zennolio.thirdlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.thirdlogin.pojo.AuthRespBean;

import java.util.UUID;

public class OauthApi {
    private static final OauthApi INSTANCE = new OauthApi();

    public static OauthApi getInstance() {
        return INSTANCE;
    }

    public void sendReqToWx(Activity activity, final OauthAPICallback callback) {
        if (activity == null || callback == null) {
            throw new IllegalArgumentException("activity and callback are required");
        }
        final String code = "code" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onOauthCallback(new AuthRespBean(code));
            }
        });
    }
}
