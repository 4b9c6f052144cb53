/*
 * An event that a subclass does not override is dropped without any trace, and that includes
 * errors and rewards. Extending this class therefore gives only the handlers that are written.
 */
package com.zennolio.advert;

/**
 * Empty IXXAdvertCallback, to override only what is needed.
 */
public class XXAdvertCallback implements IXXAdvertCallback {
    @Override
    public void onInit() {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void onReward(XXReward reward) {
    }

    @Override
    public void onAdvertClose() {
    }

    @Override
    public void onError(int code, String msg) {
    }
}
