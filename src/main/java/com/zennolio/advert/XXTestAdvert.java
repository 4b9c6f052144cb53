/*
 * Fake advert that the manager falls back to when no channel class loads. Each stage succeeds
 * after a one-second delay on the main thread. load and show are overridden without calling super,
 * so no advert id is made, nothing is registered with the reporter and no events are reported.
 */
package com.zennolio.advert;

import android.app.Activity;
import android.os.Handler;

public class XXTestAdvert extends XXAbstractAdvert {
    @Override
    public void destroy() {
    }

    @Override
    protected void doADInit(Activity activity, final IXXAdvertCallback onInitCallback) {
        // Marked successful at once, so a second showAdvert during the delay skips init.
        setInitSuccess(true);
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setInitSuccess(true);
                onInitCallback.onInit();
            }
        }, 1000);

    }

    @Override
    public void load(Activity activity, final IXXAdvertCallback loadCallback) {
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCallback.onLoad();
            }
        }, 1000);
    }

    @Override
    public void show(Activity activity, final IXXAdvertCallback showCallback) {
        // Play start fires synchronously. One second later complete, reward and close follow in
        // that order.
        showCallback.onPlayStart();
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showCallback.onPlayComplete();
                showCallback.onReward(new XXReward());
                showCallback.onAdvertClose();
            }
        }, 1000);
    }
}
