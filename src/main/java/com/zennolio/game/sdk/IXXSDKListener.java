/*
 * Receives SDK results: a code with a message, and the logged-in user.
 */
package com.zennolio.game.sdk;

public interface IXXSDKListener {
    void onResult(int code, String msg);

    void onLoginResult(XXUser user);
}
