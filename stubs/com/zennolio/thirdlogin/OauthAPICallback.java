// Stand-in for the third-party WeChat sign-in SDK: auth result callback.
package com.zennolio.thirdlogin;

import com.zennolio.thirdlogin.pojo.AuthRespBean;

public interface OauthAPICallback {
    void onOauthCallback(AuthRespBean authRespBean);
}
