// Stand-in for the third-party WeChat sign-in SDK: auth result.
package com.zennolio.thirdlogin.pojo;

public class AuthRespBean {
    private final String openId;

    public AuthRespBean(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
