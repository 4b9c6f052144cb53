/*
 * Adapts the NGA ad SDK to the XXAbstractAdvert base for rewarded video. doADInit starts the SDK
 * and marks the base as initialised, load requests an ad and installs a listener, and show plays
 * the ad. The listener stores the NGAVideoController in onReadyAd, and show does nothing unless
 * that controller is set, so calls must go init, then load, then show once onLoad has fired.
 * isReady blocks further loads from onReadyAd until completion, error or close, and each listener
 * event goes to the base class callback and its report methods.
 */
package com.xx.advert.impl;

import android.app.Activity;
import android.util.Log;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.zennolio.advert.IXXAdvertCallback;
import com.zennolio.advert.XXAbstractAdvert;
import com.zennolio.advert.XXReward;
import com.zennolio.gamesdk.utils.IsFastClickUtils;

import java.util.HashMap;

public class XXAdvert extends XXAbstractAdvert {
    private static final String TAG = "ucAdv";
    /**
     * Set only by onReadyAd and cleared on error, close and destroy; show plays an ad only while
     * this is non-null.
     */
    private NGAVideoController ngaVideoController;

    @Override
    protected void doADInit(Activity activity, final IXXAdvertCallback initCallback) {
        // UCSDK初始化
        final NGASDK ngasdk = NGASDKFactory.getNGASDK();
        HashMap<String, Object> inParams = new HashMap<>();
        // App Id
        inParams.put("appId", posId);
        // Debug 模式
        inParams.put("debugMode", false);
        // Only success sets the init flag, so after a failure load and show keep throwing until a
        // later init succeeds.
        ngasdk.init(activity, inParams, new NGASDK.InitCallback() {
            @Override
            public void success() {
                Log.d(TAG, "uc ad init suceess");
                setInitSuccess(true);
                if (initCallback != null) {
                    initCallback.onInit();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                Log.e(TAG, "init failed: " + throwable.getMessage());
                if (initCallback != null) {
                    // Init failure reaches the caller as code -10 with the throwable's message.
                    initCallback.onError(-10, throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void load(final Activity activity, final IXXAdvertCallback loadCallback) {
        // When isFastClick(300) returns true the call returns at once without any callback, so a
        // caller must not wait on loadCallback for it.
        if (IsFastClickUtils.isFastClick(300)) {
            return;
        }
        if (!isInitSuccess()) {
            throw new RuntimeException("you should init advert first");
        }
        if (activity == null) {
            throw new RuntimeException("param activity of load advert method is null");
        }
        if (loadCallback == null) {
            throw new RuntimeException("param loadCallback of load advert method is null");
        }
        // Once onReadyAd has fired, a second load is skipped until completion, error or close
        // resets the flag.
        if (isReady) {
            Log.i("oppoAdv", "RewardVideoAdv is loaded or starting");
            return;
        }
        super.load(activity, loadCallback);
        showLoadingDialog(activity);

        // Init Params
        NGAVideoProperties properties = new NGAVideoProperties(activity, posId, mediaId);
        properties.setListener(new NGAVideoListener() {
            @Override
            public void onRequestAd() {
                Log.i(TAG, "onRequestAd");
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T obj) {
                Log.i(TAG, "onReadyAd");
                isReady = true;
                cancelLoadingDialog(activity);
                // Kept for show; the cast assumes the SDK hands this listener a video controller.
                ngaVideoController = (NGAVideoController) obj;
                loadCallback.onLoad();
                onLoadReport();
            }

            @Override
            public void onCompletedAd() {
                Log.i(TAG, "onCompletedAd");
                XXReward reward = new XXReward();
                reward.setName("广告奖品");
                xxAdvertCallback.onPlayComplete();
                xxAdvertCallback.onReward(reward);
                // Clearing isReady after completion lets the next load request a fresh ad.
                isReady = false;
                onPlayCompleteReport();
                onRewardReport();
            }

            @Override
            public void onClickAd() {
                Log.i(TAG, "onClickAd");
                onClickReport();
            }

            @Override
            public void onShowAd() {
                Log.i(TAG, "onShowAd");
                xxAdvertCallback.onPlayStart();
                onPlayStartReport();
            }

            @Override
            public void onErrorAd(int errCode, String message) {
                Log.i(TAG, "onErrorAd:" + errCode + "," + message);
                isReady = false;
                cancelLoadingDialog(activity);
                xxAdvertCallback.onError(-30, "onErrorAd:" + errCode + "," + message);
                ngaVideoController = null;
                // Codes 8201 to 8213 count as load errors and 8301 to 8308 as play errors. For
                // example, 8205 reaches onLoadErrorReport, while 8400 reaches neither report but
                // has already sent the -30 callback above.
                if (errCode >= 8201 && errCode <= 8213) {
                    onLoadErrorReport(message);
                } else if (errCode >= 8301 && errCode <= 8308) {
                    onPlayErrorReport(message);
                }
            }

            @Override
            public void onCloseAd() {
                Log.i(TAG, "onCloseAd");
                isReady = false;
                xxAdvertCallback.onAdvertClose();
                // Dropping the controller means a later show does nothing until a new load reaches
                // onReadyAd.
                ngaVideoController = null;
                onCloseReport();
            }
        });
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    @Override
    public void show(Activity activity, IXXAdvertCallback showCallback) {
        super.show(activity, showCallback);

        if (!isInitSuccess()) {
            throw new RuntimeException("you should init advert first");
        }
        if (activity == null) {
            throw new RuntimeException("param activity of show advert method is null");
        }
        if (showCallback == null) {
            throw new RuntimeException("param showCallback of show advert method is null");
        }
        // Without a ready controller the call returns silently with no callback.
        if (ngaVideoController != null) {
            ngaVideoController.showAd();
        }
    }

    @Override
    public void destroy() {
        // Closes any loaded or playing ad before super.destroy runs.
        if (ngaVideoController != null) {
            ngaVideoController.closeAd();
        }
        ngaVideoController = null;
        super.destroy();
    }
}
