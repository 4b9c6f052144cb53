/*
 * Keeps, in one lazily made instance, the code and message of the last bind-phone result. Each new
 * result overwrites both.
 */
package com.zennolio.game.sdk.connect;

/**
 * Keeps the result of the platform's bind-phone page.
 */
public class XxConnectSDK {
    private static XxConnectSDK instance;
    private int bindPhoneCode;
    private String bindPhoneMsg;

    public static XxConnectSDK getInstance() {
        if (instance == null) {
            instance = new XxConnectSDK();
        }
        return instance;
    }

    public void setBindPhoneSucc(int code, String msg) {
        this.bindPhoneCode = code;
        this.bindPhoneMsg = msg;
    }
}
