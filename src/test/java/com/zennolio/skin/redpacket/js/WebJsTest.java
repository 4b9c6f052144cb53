/*
 * Tests the WebJs bridge that a page calls. Each test starts a game and logs in, then builds a
 * WebJs over a WebView set as the activity's content and calls its methods directly. The checks
 * cover logout and session clearing, bind calls answered by loading a javascript callback URL, and
 * page results written into the shared session. They also cover the user and params JSON handed to
 * the page, and a coupon posted on EventBus.
 */
package com.zennolio.skin.redpacket.js;

import static com.zennolio.game.sdk.TestSupport.results;
import static com.zennolio.game.sdk.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zennolio.game.sdk.TestSupport;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.mobile.eventbus.PayCouponEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebJsTest {
    private Activity activity;
    private WebView webView;
    private WebJs webJs;
    /**
     * Set by onCoupon, but only while this test is registered on the default EventBus.
     */
    private PayCouponEvent coupon;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startGame();
        TestSupport.login();
        webView = new WebView(activity);
        activity.setContentView(webView);
        webJs = new WebJs(activity, webView, true);
    }

    @After
    public void tearDown() {
        XXSDK.getInstance().onDestroy();
    }

    @Subscribe
    public void onCoupon(PayCouponEvent event) {
        coupon = event;
    }

    @Test
    public void switchUserLogsOutAndAnErrorIsToasted() throws Exception {
        // Logs out, finishes the activity and clears the session.
        webJs.switchUser();
        until(() -> results.contains("8 logout success"));
        assertTrue(activity.isFinishing());
        assertNull(XxBaseInfo.gSessionObj);
        // With the session gone, the second call fails and its error message is toasted.
        webJs.switchUser();
        until(() -> "session已失效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindWeChatBindsAndCallsThePageBack() throws Exception {
        webJs.bindWeChat("onBind");
        // The page's callback name is run as javascript:xxWapMixedSDK.<name>(), which shows up as
        // the last URL loaded.
        until(() -> "javascript:xxWapMixedSDK.onBind()".equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(1, XxBaseInfo.gSessionObj.getBind_wechat());
        // With an unreachable domain, the failure still calls the page back by the given name and
        // shows a toast.
        BaseService.getInstance().DOMAIN = "localhost:1";
        webJs.bindWeChat("onFail");
        until(() -> "javascript:xxWapMixedSDK.onFail()".equals(shadowOf(webView).getLastLoadedUrl()));
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void pageResultsFillTheSessionAndAFailedForcedPageLogsOut() throws Exception {
        // The phone and identity results go into the shared session and the user.
        webJs.getBindPhone(true, "13800000000");
        webJs.getAuthentication(true, 1, "张三", "110101199001011234");
        assertEquals("13800000000", XxBaseInfo.gSessionObj.getPhone());
        assertEquals(1, XXSDK.getInstance().getUser().getBindPhone());
        assertEquals("张三", XxBaseInfo.gSessionObj.getTrue_name());
        assertEquals("110101199001011234", XxBaseInfo.gSessionObj.getId_card());
        // The name and id number must not appear in the xinxin log.
        assertFalse(TestSupport.logs("xinxin").matches("(?s).*(张三|110101199001011234).*"));
        webJs.closeWebView();
        assertTrue(activity.isFinishing());
        // A false result from the authentication page logs the user out.
        webJs.getAuthentication(false, 0, "", "");
        until(() -> results.contains("8 logout success"));
    }

    @Test
    public void userDataDomainAndAllParams() throws Exception {
        JSONObject user = new JSONObject(webJs.getUserData());
        assertEquals("wx_app_1001", user.getString("wx_app_id"));
        // user_id is the session's uid as a string.
        assertEquals("" + XxBaseInfo.gSessionObj.getUid(), user.getString("user_id"));
        assertEquals(XxBaseInfo.gSessionObj.getSessionid(), user.getString("session_id"));
        assertEquals("https://face." + BaseService.getInstance().DOMAIN, webJs.getDomain());
        JSONObject all = new JSONObject(webJs.getAllParam());
        // The page gets exactly 30 parameters, and none of them is null.
        assertEquals(30, all.length());
        assertFalse(all.toString(), all.toString().contains("null"));
        assertEquals("1001/7/3/12", all.get("appid") + "/" + all.get("placeid") + "/" + all.get("agent_id") + "/"
                + all.get("mtype"));
    }

    @Test
    public void cashCouponIsPostedAndABadAmountIsRefused() {
        EventBus.getDefault().register(this);
        try {
            // An amount that is not a number is refused with a toast, and no event is posted.
            webJs.getCashCoupon("c1", "abc");
            assertEquals("金额有误!", ShadowToast.getTextOfLatestToast());
            assertNull(coupon);
            // "5.5" is parsed to the float 5.5 and posted with the coupon id, and the activity
            // finishes.
            webJs.getCashCoupon("c1", "5.5");
            assertEquals(5.5f, coupon.getAmount(), 0);
            assertEquals("c1", coupon.getCouponId());
            assertTrue(activity.isFinishing());
        } finally {
            // Unregisters in finally, so a failed assertion leaves no subscriber on the shared
            // default bus.
            EventBus.getDefault().unregister(this);
        }
    }
}
