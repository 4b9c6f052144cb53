/*
 * Result of a call made without login: an error with a code, or plain success.
 */
package com.zennolio.gamesdk.callback;

public interface UnLoginServiceCallback {
    void onError(int errorCode, String errorMsg);

    void onNext();
}
