/*
 * Runs one ad slot in stages. init asks the ad server for the channel's media and position ids,
 * then hands off to the subclass's doADInit. load creates a new advert id and registers this
 * object with the shared XXAdvertReporter, so later on*Report calls post events tagged with its
 * ids. show keeps the callback that destroy clears. The order init, then load, then show matters,
 * because every report reads mediaId and posId from init and advertId from load.
 */
package com.zennolio.advert;

import android.app.Activity;
import android.util.Log;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

public abstract class XXAbstractAdvert {

    private static final String TAG = "xinxinAdv";
    protected IXXAdvertCallback xxAdvertCallback;
    protected boolean isReady;
    private boolean initSuccess;

    private String advertId;        //广告ID，用于监控广告各阶段的上报
    protected String mediaId;
    protected String posId;
    protected XXAdvertParam xxAdvertParam;

    /**
     * The id is the MD5 of the app key plus the time in whole seconds, so two loads within the
     * same second get the same id.
     */
    private void generateAdvertId() {
        advertId = MD5.getMD5String(XxBaseInfo.gAppKey + System.currentTimeMillis() / 1000 );
    }

    /**
     * Posted to the UI thread so that callers on network or worker threads can dismiss the dialog.
     */
    protected void cancelLoadingDialog(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XxLoadingDialog.cancelDialogForLoading();
            }
        });
    }

    /**
     * Only drops the callback; the ids, the parameters and the reporter's reference to this advert
     * stay.
     */
    public void destroy(){
        this.xxAdvertCallback = null;
    }

    protected abstract void doADInit(Activity activity, IXXAdvertCallback onInitCallback);

    public String getAdvertId() {
        return advertId;
    }

    public String getMediaId(){
        return mediaId;
    }

    public String getPosId(){
        return posId;
    }

    /**
     * The query string carries channel id, game id and site id read from the manifest metadata. A
     * null response, or one without data, fails like a request error, with -10.
     */
    protected void init(final Activity activity, final IXXAdvertCallback xxAdvertCallback) {
        String adSiteUrl = "https://face." + BaseService.getInstance().DOMAIN + "/api/index.php?c=AdReport&a=getAdParams&mtype="
                + XXHttpUtils.getIntFromMateData(activity, "XINXIN_CHANNELID") + "&appid="
                + XXHttpUtils.getIntFromMateData(activity, "XINXIN_GAME_ID") + "&placeid="
                + CommonFunctionUtils.getSiteId(activity);

        XxHttpUtils.getInstance().get()
                .url(adSiteUrl)
                .build()
                .execute(new CallBackAdapter<XXAdvertParam>(XXAdvertParam.class) {
                    @Override
                    protected void onNext(XXAdvertParam xxAdvertParam) {
                        // The raw response is stored before the null check, so a reply without
                        // data still replaces any earlier parameters.
                        XXAbstractAdvert.this.xxAdvertParam = xxAdvertParam;
                        if (XXAbstractAdvert.this.xxAdvertParam != null && XXAbstractAdvert.this.xxAdvertParam.getData() != null) {
                            mediaId = XXAbstractAdvert.this.xxAdvertParam.getData().getChannel_mediaid();
                            posId = XXAbstractAdvert.this.xxAdvertParam.getData().getChannel_siteid();
                            Log.i(TAG, "mediaId:"+mediaId+", posId:"+posId);
                            // Reached only once both ids are set; the subclass must call onInit or
                            // onError on the callback itself.
                            doADInit(activity, xxAdvertCallback);
                        } else {
                            xxAdvertCallback.onError(-10, "获取广告参数失败!");
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        // The server's own error code is replaced by -10, so callers see the same
                        // code for transport and data failures.
                        xxAdvertCallback.onError(-10, "获取广告参数失败!");
                    }
                });
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Never calls loadCallback itself. A subclass that overrides load and skips super gets no
     * advert id and is not registered for reporting.
     */
    public void load(Activity activity, IXXAdvertCallback loadCallback) {
        generateAdvertId();//生成广告ID
        // The reporter holds a single advert, so the most recently loaded one receives every later
        // report.
        XXAdvertReporter.getInstance().setReportAdvert(this);
    }

    protected void onClickReport(){
        XXAdvertReporter.getInstance().onClickReport();
    }

    protected void onCloseReport(){
        XXAdvertReporter.getInstance().onCloseReport();
    }

    protected void onLoadErrorReport(String errorInfo){
        XXAdvertReporter.getInstance().onLoadErrorReport(errorInfo);
    }

    protected void onLoadReport(){
        XXAdvertReporter.getInstance().onLoadReport();
    }

    protected void onPlayCompleteReport(){
        XXAdvertReporter.getInstance().onPlayCompleteReport();
    }

    protected void onPlayErrorReport(String errorInfo){
        XXAdvertReporter.getInstance().onPlayErrorReport(errorInfo);
    }

    protected void onPlayStartReport(){
        XXAdvertReporter.getInstance().onPlayStartReport();
    }

    protected void onRewardReport(){
        XXAdvertReporter.getInstance().onRewardReport();
    }

    protected void onSkipReport(){
        XXAdvertReporter.getInstance().onSkipReport();
    }

    /**
     * init never sets this; subclasses do. XXAdvertManager reads it to decide whether to skip
     * init.
     */
    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    /**
     * Only records the callback; the subclass does the actual display.
     */
    public void show(Activity activity, IXXAdvertCallback showCallback) {
        xxAdvertCallback = showCallback;
    }

    protected void showLoadingDialog(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XxLoadingDialog.showDialogForLoading(activity);
            }
        });
    }


}
