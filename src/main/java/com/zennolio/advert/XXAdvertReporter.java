/*
 * Singleton that posts ad lifecycle events to the AdReport adLog endpoint. Each public on*Report
 * method maps to one step code from 1 to 9 and passes optional error text as ad_ext_info. report
 * takes the media, position and advert ids from whichever advert was last given to
 * setReportAdvert, which XXAbstractAdvert.load does. Until one is registered, every event is
 * logged and dropped.
 */
package com.zennolio.advert;

import android.util.Log;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;

public class XXAdvertReporter {

    /**
     * These values are sent as the step parameter; a click, for example, posts step=6.
     */
    public static final int EVENT_ONLOAD = 1;
    public static final int EVENT_ONLOADERROR = 2;
    public static final int EVENT_ONPLAYSTART = 3;
    public static final int EVENT_ONPLAYCOMPLETE = 4;
    public static final int EVENT_ONPLAYERROR = 5;
    public static final int EVENT_ONCLICK = 6;
    public static final int EVENT_ONSKIP = 7;
    public static final int EVENT_ONCLOSE = 8;
    public static final int EVENT_ONREWARD = 9;
    private static final String TAG = "xinxinAdv";

    private static XXAdvertReporter instance;

    private XXAbstractAdvert xxAdvert;

    private XXAdvertReporter() {
    }

    public static XXAdvertReporter getInstance() {
        if (instance == null) {
            synchronized (XXAdvertReporter.class) {
                if (instance == null) {
                    instance = new XXAdvertReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the request without a callback, so its outcome is never seen here.
     */
    private void report(int step, String ext_info){
        if (xxAdvert == null) {
            Log.e(TAG, "reportAdvertInfo == null");
            return;
        }
        String adLogUrl = "https://face." + BaseService.getInstance().DOMAIN + "/api/index.php?c=AdReport&a=adLog";
        XxHttpUtils.getInstance().post()
                .url(adLogUrl)
                .addParams("channel_mediaid", xxAdvert.getMediaId())
                .addParams("channel_siteid", xxAdvert.getPosId())
                .addParams("ad_type", "1")
                .addParams("ad_life_id", xxAdvert.getAdvertId())
                .addParams("ad_ext_info", ext_info)
                .addParams("step", step + "")
                .addParams("ip", CommonFunctionUtils.getStringIPAdress(XXSDKContext.getContext()))
                .build().execute();
    }

    public void onClickReport(){
        report(EVENT_ONCLICK, null);
    }

    public void onCloseReport(){
        report(EVENT_ONCLOSE, null);
    }

    public void onLoadErrorReport(String errorInfo){
        report(EVENT_ONLOADERROR, errorInfo);
    }

    public void onLoadReport(){
        report(EVENT_ONLOAD, null);
    }

    public void onPlayCompleteReport(){
        report(EVENT_ONPLAYCOMPLETE, null);
    }

    public void onPlayErrorReport(String errorInfo){
        report(EVENT_ONPLAYERROR, errorInfo);
    }

    public void onPlayStartReport(){
        report(EVENT_ONPLAYSTART, null);
    }

    public void onRewardReport(){
        report(EVENT_ONREWARD, null);
    }

    public void onSkipReport(){
        report(EVENT_ONSKIP, null);
    }

    /**
     * Keeps a strong reference that is replaced on each load; destroy on the advert does not clear
     * it.
     */
    public void setReportAdvert(XXAbstractAdvert xxAdvert) {
        this.xxAdvert = xxAdvert;
    }

}
