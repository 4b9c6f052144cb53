/*
 * Holds the logged-in user. XXSDK.onLoginResult sets sdkUserID from the back end's account id.
 * bindPhone is an int that stays 0 unless it is set.
 */
package com.zennolio.game.sdk;

public class XXUser {
    private String sdkUserID;
    private int bindPhone;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }
}
