/*
 * Receives the events of one advert: init, load, play start and end, reward, close and errors.
 */
package com.zennolio.advert;

public interface IXXAdvertCallback {
    void onInit();

    void onLoad();

    void onPlayStart();

    void onPlayComplete();

    void onReward(XXReward reward);

    void onAdvertClose();

    void onError(int code, String msg);
}
