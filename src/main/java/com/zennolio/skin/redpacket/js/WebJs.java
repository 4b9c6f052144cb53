/*
 * Bridges a WebView page to the game SDK. Its @JavascriptInterface methods let the page read
 * session and device data, report phone binding and identity checks, bind an account through the
 * OAuth API, hand a cash coupon to the payment flow, and close or log out. Results are written
 * into the shared XxBaseInfo.gSessionObj and the XXSDK user, so the native side sees them after
 * the page reports. isForce and isSuccess work together: in forced mode a failed bind or check
 * logs the user out, and closeWebView is refused until a later report succeeds. Work that touches
 * the UI or the WebView is moved off the JavaScript bridge thread with runOnUiThread or
 * WebView.post.
 */
package com.zennolio.skin.redpacket.js;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.GetSingInfoUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.MobileInfoUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import org.greenrobot.eventbus.EventBus;
import com.zennolio.skin.redpacket.bean.UserData;
import com.zennolio.skin.redpacket.bean.WxAuthRespBean;
import com.zennolio.thirdlogin.OauthAPICallback;
import com.zennolio.thirdlogin.OauthApi;
import com.zennolio.thirdlogin.pojo.AuthRespBean;

import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebJs {

    private static final String TAG = "xinxin";
    /**
     * Used for toasts, dialogs, metadata and finish(). initParams falls back to XXSDKContext when
     * it is null, and getCashCoupon checks it before calling finish.
     */
    Activity mActivity;
    private WebView mWebview;
    /**
     * When true, a failed phone bind or identity check logs out and blocks closeWebView.
     */
    private boolean isForce;
    /**
     * Starts true so the page may close before any report arrives; getBindPhone and
     * getAuthentication overwrite it with the state the page sends.
     */
    private boolean isSuccess = true;

    public WebJs(Activity activity, WebView webView, boolean isForce) {
        mActivity = activity;
        mWebview = webView;
        this.isForce = isForce;
    }

    private void loadJs(final String mName, final String param) {
    }

    /**
     * Posts the given code with the XX_WX_APPID metadata to the binding endpoint. Whether the
     * server accepts or rejects it, the page's xxWapMixedSDK.<callBack>() runs with no arguments;
     * for a callBack of "onBound" the page runs xxWapMixedSDK.onBound(). The request is started on
     * the UI thread because it is built with a progress dialog on the activity.
     */
    private void initBaseResp(String code, final String callBack) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XxHttpUtils.getInstance().post().url(BaseService.getInstance().TENCENT_WX_AUTHOR())
                        .addParams("source", "partner")
                        .addParams("wx_app_id", XXHttpUtils.getStringFromMateData(mActivity, "XX_WX_APPID"))
                        .addParams("bind_wx", "1")
                        .isShowprogressDia(true, mActivity)
                        .addParams("code", code)
                        .build().execute(new CallBackAdapter<WxAuthRespBean>(WxAuthRespBean.class) {
                            @Override
                            protected void onError(int errorCode, String errorMsg) {
                                Log.e(TAG, "onError: " + errorCode + "::" + errorMsg);
                                ToastUtils.toastShow(mActivity, errorMsg);
                                if (mWebview != null) {
                                    // WebView.loadUrl must run on the WebView's thread, so the
                                    // call is posted rather than made from the network callback.
                                    mWebview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebview.loadUrl("javascript:xxWapMixedSDK." + callBack + "()");
                                        }
                                    });
                                }
                            }

                            @Override
                            protected void onNext(WxAuthRespBean wxAuthRespBean) {
                                Log.i(TAG, "bindWeChat: " + callBack);
                                if (XxBaseInfo.gSessionObj != null) {
                                    // Only success marks the session as bound, so getUserData then
                                    // reports bind_wx as 1.
                                    XxBaseInfo.gSessionObj.setBind_wechat(1);
                                }
                                if (mWebview != null) {
                                    mWebview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebview.loadUrl("javascript:xxWapMixedSDK." + callBack + "()");
                                        }
                                    });

                                }
                            }

                        });
            }
        });
    }

    @JavascriptInterface
    public void switchUser() {
        Log.i(TAG, "game logout");
        logout();
    }

    private void logout() {
        // Logs out on the server first. Only on success does it report result 8 to XXSDK and
        // finish the activity; a failure just shows the error and leaves the page open.
        ServicesUtil.unLogin(mActivity, new UnLoginServiceCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.toastShow(mActivity, errorMsg);
            }

            @Override
            public void onNext() {
                XXSDK.getInstance().onResult(8, "logout success");
                mActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void bindWeChat(final String callBack) {
        Log.i(TAG, "bindWeChat: " + callBack);
        // The open id from the OAuth result is what initBaseResp sends as its code, and callBack
        // is carried along so the page is told when binding ends.
        OauthApi.getInstance().sendReqToWx(mActivity, new OauthAPICallback() {
            @Override
            public void onOauthCallback(AuthRespBean authRespBean) {
                initBaseResp(authRespBean.getOpenId(), callBack);
            }
        });
    }

    @JavascriptInterface
    public void closeWebView() {
        Log.i(TAG, "closeWebView");
        // In forced mode, after a failed bind or check, the page cannot close itself; that failure
        // has already started logout.
        if (!isSuccess && isForce) {
            return;
        }
        mActivity.finish();
    }

    @JavascriptInterface
    public void getBindPhone(boolean state, final String mobile_phone) {
        // The stored state decides whether closeWebView may later finish the activity.
        isSuccess = state;
        Log.i(TAG, "getBindPhone: " + state + " mobile_phone：" + mobile_phone);
        if (isSuccess) {
            if (XxBaseInfo.gSessionObj != null) {
                XxBaseInfo.gSessionObj.setBindPhone("1");
                XxBaseInfo.gSessionObj.setPhone(mobile_phone);
            }
            // The session object and the XXSDK user are each updated only if present, and
            // XxConnectSDK is told of success regardless.
            if (XXSDK.getInstance().getUser() != null) {
                XXSDK.getInstance().getUser().setBindPhone(1);
            }
            XxConnectSDK.getInstance().setBindPhoneSucc(1, "绑定成功");
        } else if (!isSuccess && isForce) {
            logout();
        }
    }

    @JavascriptInterface
    public void getAuthentication(boolean state, int adult, String true_name, String id_card) {
        isSuccess = state;
        Log.i(TAG, "getAuthentication: " + state + " adult：" + adult);
        // Identity fields are saved only on success with a live session; nothing is cleared on
        // failure.
        if (isSuccess && XxBaseInfo.gSessionObj != null) {
            XxBaseInfo.gSessionObj.setAdult(adult);
            XxBaseInfo.gSessionObj.setTrue_name(true_name);
            XxBaseInfo.gSessionObj.setId_card(id_card);
        } else if (!isSuccess && isForce) {
            logout();
        }
    }

    @JavascriptInterface
    public String getUserData() {
        // Fields of the UserData stored under XINXIN_REDPACKET_USERDATA are kept, but the session
        // fields below always overwrite theirs. With no session they become empty strings and
        // bind_wx becomes 0.
        UserData userData = (UserData) SPUtils.getObj(mActivity, "XINXIN_REDPACKET_USERDATA", null, UserData.class);
        if (userData == null) {
            userData = new UserData();
        }
        String user_id = "";//	用户id
        String session_id = "";//	session_id
        String user_name = "";//	用户名
        String phone = "";//	手机号
        String real_name = "";//	真实姓名
        String card_id = "";//	身份证号
        int wechat_id = 0;
        if (XxBaseInfo.gSessionObj != null) {
            user_id = "" + XxBaseInfo.gSessionObj.getUid();//	用户id
            session_id = XxBaseInfo.gSessionObj.getSessionid();//	session_id
            user_name = XxBaseInfo.gSessionObj.getUname();//	用户名
            phone = XxBaseInfo.gSessionObj.getPhone();//	手机号
            real_name = XxBaseInfo.gSessionObj.getTrue_name();//	真实姓名
            card_id = XxBaseInfo.gSessionObj.getId_card();//	身份证号
            wechat_id = XxBaseInfo.gSessionObj.getBind_wechat();
        }
        userData.setWx_app_id(XXHttpUtils.getStringFromMateData(mActivity, "XX_WX_APPID"));
        userData.setUser_id(user_id);
        userData.setSession_id(session_id);
        userData.setUser_name(user_name);
        userData.setPhone(phone);
        userData.setReal_name(real_name);
        userData.setCard_id(card_id);
        userData.setBind_wx(wechat_id);
        Log.i(TAG, "getUserData");
        return JsonUtils.toJson(userData);
    }

    @JavascriptInterface
    public String getDomain() {

        // Prefixes BaseService's DOMAIN with a fixed scheme and subdomain.
        return "https://face." + BaseService.getInstance().DOMAIN;
    }

    @JavascriptInterface
    public String getAllParam() {
        return initParams();
    }

    /**
     * Gathers channel, version, device, signature and hardware values into a JSON string. If any
     * lookup throws, gameParams stays null and the page gets an empty string rather than partial
     * data.
     */
    private String initParams() {
        String params = "";
        // IdentityHashMap compares keys by reference. Each key here is a distinct literal, so each
        // becomes exactly one JSON entry.
        Map<String, Object> gpInfo = new IdentityHashMap<>();
        JSONObject gameParams = null;
        try {
            String appid = XxBaseInfo.gAppId;

            // Falls back to the SDK's global context when the activity is null, so the device
            // queries can still run.
            Context context = mActivity;
            if (context == null) {
                context = XXSDKContext.getContext();
            }
            String placeId = CommonFunctionUtils.getSiteId(context);
            String agentId = CommonFunctionUtils.getAgentId(context);
            String versionName = CommonFunctionUtils.getVersion(context);
            int versionCode = CommonFunctionUtils.getVersionCode(context);//游戏版本号
            String uuid = Util.getDeviceParams(context);
            // Hard-coded SDK version values; each is sent under two key spellings, as are the game
            // version values.
            String sdkVersionCode = "380";
            String sdkVersion = "3.8.0";

            gpInfo.put("placeid", placeId);//渠道号
            gpInfo.put("agent_id", agentId);//渠道号
            gpInfo.put("version", versionName);//游戏版本名
            gpInfo.put("versionCode", "" + versionCode);//游戏版本号
            gpInfo.put("game_version_code", "" + versionCode);//游戏版本号
            gpInfo.put("sdkversion", sdkVersion);//sdk版本名
            gpInfo.put("sdk_version", sdkVersion);//sdk版本名
            gpInfo.put("sdkversionCode", sdkVersionCode);//sdk版本号
            gpInfo.put("sdk_version_code", sdkVersionCode);//sdk版本号
            gpInfo.put("appid", appid);//游戏应用id
            gpInfo.put("os", "android");//当前的OS
            gpInfo.put("devicebrand", MobileInfoUtil.getDeviceBrand());//设备品牌
            gpInfo.put("model", MobileInfoUtil.getSystemModel());//设备型号
            gpInfo.put("systemversion", MobileInfoUtil.getSystemVersion());//安卓版本号
            gpInfo.put("mnos", "" + MobileInfoUtil.getNetwordType(context));//当前的网络
            gpInfo.put("mtype", XxBaseInfo.gChannelId);//渠道
            gpInfo.put("signatureMD5", GetSingInfoUtils.signatureMD5(context));//签名MD5
            gpInfo.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(context));//签名SHA1
            gpInfo.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(context));//签名SHA256
            gpInfo.put("oaid", XxBaseInfo.gOAId);//OAID
            gpInfo.put("pkg", context.getPackageName());//包名
            gpInfo.put("uuid", uuid);
            gpInfo.put("memory", MobileInfoUtil.getRamTotalMemory(context));
            gpInfo.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(context));
            gpInfo.put("cpu_name", MobileInfoUtil.getCpuHardWare());
            gpInfo.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
            gpInfo.put("cpu_count", "" + MobileInfoUtil.getCpuCores());
            gpInfo.put("disk_size", MobileInfoUtil.getRomTotalMemory());
            gpInfo.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
            gpInfo.put("resolution", MobileInfoUtil.getScreenResolution(context));
            gameParams = new JSONObject(gpInfo);
            Log.i(TAG, "initParams: " + gameParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (gameParams != null) {
            params = gameParams.toString();
        }
        return params;
    }

    /**
     * The amount string is parsed to a float, and f stays 0 when parsing fails. "12.5" posts
     * PayCouponEvent(12.5f, id), while "0" or "abc" post nothing; "abc" also shows an error toast.
     */
    @JavascriptInterface
    public void getCashCoupon(String cash_coupon_id, final String cash_coupon_amount) {
        Log.i(TAG, "getCashCoupon: " + cash_coupon_id + " mobile_phone：" + cash_coupon_amount);

        float f = 0.0f;
        try {
            f = Float.valueOf(cash_coupon_amount);//将字符串转为float类型
        } catch (NumberFormatException e) {
            ToastUtils.toastShow(mActivity, "金额有误!");
            e.printStackTrace();
        }
        if (f != 0.0f) {
            EventBus.getDefault().post(new PayCouponEvent(f, cash_coupon_id));
        }

        // The activity finishes in every case, whether or not an event was posted.
        if (mActivity != null) {
            mActivity.finish();
        }


    }
}
