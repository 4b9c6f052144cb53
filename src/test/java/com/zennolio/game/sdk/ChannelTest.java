/*
 * Tests XXSDK's channel calls end to end. Each test starts a game through TestSupport.startGame
 * and talks to the FaceServer back end and the Tsdk channel, whose calls are read back from the
 * "stub" log tag. The checks cover the listener's results, the logs and the shared session. Each
 * test ends with onDestroy, so the SDK's event handling does not reach into the next test.
 */
package com.zennolio.game.sdk;

import static com.zennolio.game.sdk.TestSupport.logs;
import static com.zennolio.game.sdk.TestSupport.results;
import static com.zennolio.game.sdk.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.a.b.c.b.Tsdk;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startGame();
    }

    @After
    public void tearDown() {
        // As onDestroyStopsTheEvents shows, this stops the SDK from handling later events.
        XXSDK.getInstance().onDestroy();
    }

    /**
     * The price of 600 reaches the channel as amount=600.
     */
    private static XXPayParams order(String id) {
        XXPayParams params = new XXPayParams();
        params.setOrderID(id);
        params.setPrice(600);
        return params;
    }

    @Test
    public void initAndLogin() throws Exception {
        until(() -> results.contains("1 init success"));
        // The game id 654321 comes from the manifest params that AppStartTest checks.
        assertTrue(logs("stub").contains("initSdk gameId=654321 orientation=LANDSCAPE"));
        TestSupport.login();
        String accountId = XXSDK.getInstance().getUser().getSdkUserID();
        assertTrue(results.contains("login " + accountId));
        // The session's account_id is the same as the SDK user's id.
        assertEquals(accountId, XxBaseInfo.gSessionObj.getAccount_id());
        assertTrue(Tsdk.getInstance().isLogined());
    }

    @Test
    public void loginBeforeInitEventRunsOnceInitedAndNoNetworkDoesNothing() throws Exception {
        // Login is called before init has finished. It still runs once init is done, and the
        // channel's initSdk is logged only once.
        XXSDK.getInstance().login();
        until(() -> results.stream().anyMatch(r -> r.startsWith("login ")));
        assertEquals(1, logs("stub").split("initSdk").length - 1);
        XXSDK.getInstance().logout();
        until(() -> results.contains("8 logout success"));
        assertFalse(Tsdk.getInstance().isLogined());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login does nothing, and the channel's login is never invoked.
        shadowOf(cm).setActiveNetworkInfo(null);
        XXSDK.getInstance().login();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Tsdk.getInstance().isInvokeLogin());
    }

    @Test
    public void refusedLoginCheckLeavesNoUser() throws Exception {
        // The back end refuses an empty token with 400, so no user is set and the listener hears
        // no login.
        XXSDK.getInstance().onLoginResult("{\"token\":\"\"}");
        until(() -> logs("xinxin").contains("http error: 400,token为空"));
        assertNull(XXSDK.getInstance().getUser());
        assertFalse(results.stream().anyMatch(r -> r.startsWith("login ")));
    }

    @Test
    public void logout() throws Exception {
        until(() -> results.contains("1 init success"));
        XXSDK.getInstance().logout();
        until(() -> results.contains("8 logout success"));
    }

    @Test
    public void payGetsTheSignThenPays() throws Exception {
        TestSupport.login();
        String accountId = XXSDK.getInstance().getUser().getSdkUserID();
        XXSDK.getInstance().pay(order("A1"));
        // Waits for the back end's pay answer, logged with the order info, before reading what
        // reached the channel.
        until(() -> logs("xinxin").contains("callback orderInfo = 'orderId':'order"));
        String pay = logs("stub");
        // The sign must be 32 lowercase hex digits, the length of an MD5 hex digest, and must
        // appear with signType=MD5.
        assertTrue(pay, pay.matches("(?s).*pay \\{.*sign=[0-9a-f]{32}.*"));
        assertTrue(pay.contains("cpOrderId=A1") && pay.contains("amount=600") && pay.contains("signType=MD5"));
        assertTrue(pay.contains("accountId=" + accountId) && pay.contains("\"order_id\":\"A1\""));
        assertTrue(logs("xinxin").contains("'orderAmount':'600'"));
    }

    @Test
    public void payErrorAnswerShowsItsMessageAndDoesNotPay() throws Exception {
        TestSupport.login();
        // A null order id gets an error answer whose message is toasted, and the channel's pay is
        // never called.
        XXSDK.getInstance().pay(order(null));
        until(() -> "订单参数错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(logs("stub").contains("pay {"));
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        until(() -> results.contains("1 init success"));
        XXSDK.getInstance().exit();
        until(() -> results.contains("34 exit success"));
        // Exit reports code 34 and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleDataOfTypes2To4ReachTheGameSdk() throws Exception {
        until(() -> results.contains("1 init success"));
        XXUserExtraData data = new XXUserExtraData();
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("9");
        data.setRoleCreateTime(1700000000L);
        data.setServerID(5);
        data.setServerName("s5");
        // Submits each data type from 1 to 5. Only three of them may reach the channel as
        // submitRoleData calls.
        for (int type = 1; type <= 5; type++) {
            data.setDataType(type);
            XXSDK.getInstance().submitExtraData(data);
        }
        String sent = logs("stub");
        assertEquals(3, sent.split("submitRoleData").length - 1);
        // The role fields are renamed for the channel: roleCreateTime becomes roleCTime, serverID
        // becomes zoneId and serverName becomes zoneName.
        assertTrue(sent.contains("roleId=r1") && sent.contains("roleName=hero") && sent.contains("roleLevel=9")
                && sent.contains("roleCTime=1700000000") && sent.contains("zoneId=5") && sent.contains("zoneName=s5"));
    }

    @Test
    public void onDestroyStopsTheEvents() throws Exception {
        until(() -> results.contains("1 init success"));
        XXSDK.getInstance().onDestroy();
        XXSDK.getInstance().logout();
        // After onDestroy, the logout result never reaches the listener, even once the looper has
        // run all queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(results.contains("8 logout success"));
    }
}
