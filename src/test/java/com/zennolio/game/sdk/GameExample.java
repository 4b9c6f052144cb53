/*
 * Runs a game's whole session against XXSDK as one example. It calls init with a listener, logs
 * in, pays, reports a role, plays a rewarded advert to its end, then logs out, exits and calls
 * onDestroy. Each step waits with TestSupport.until for the answer it needs. Every event is
 * printed with a "[game]" prefix and also kept in seen for those waits.
 */
package com.zennolio.game.sdk;

import static com.zennolio.game.sdk.TestSupport.logs;
import static com.zennolio.game.sdk.TestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.a.b.c.b.Tsdk;
import com.zennolio.advert.XXAdvertCallback;
import com.zennolio.advert.XXAdvertManager;
import com.zennolio.advert.XXReward;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sirius.nga.NGASDKFactory;

/**
 * The start: a game's part, under Robolectric (Android's stand-in), against the back end's stand-in.
 * Run with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * A copy-on-write list, because answers can be added from other threads while until polls it.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    private void print(String line) {
        System.out.println("[game] " + line);
        seen.add(line);
    }

    @Test
    public void play() throws Exception {
        TestSupport.backend();
        // Drops any Tsdk instance left by another test in the same JVM, so init goes through the
        // channel again.
        TestSupport.reset(Tsdk.class); // a game starts in a fresh process
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final XXSDK sdk = XXSDK.getInstance();
        sdk.init(activity, new IXXSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                print("result " + code + " " + msg);
            }

            @Override
            public void onLoginResult(XXUser user) {
                print("login account " + user.getSdkUserID());
            }
        });
        until(() -> seen.contains("result 1 init success"));
        sdk.login();
        until(() -> seen.stream().anyMatch(line -> line.startsWith("login")));

        XXPayParams pay = new XXPayParams();
        // A time-based order id keeps each run's orders distinct.
        pay.setOrderID("order-" + System.currentTimeMillis());
        pay.setPrice(600);
        sdk.pay(pay);
        until(() -> logs("xinxin").contains("callback orderInfo"));
        // The regex keeps only the part of the xinxin log line that follows "callback orderInfo =
        // ".
        print("pay " + logs("xinxin").replaceAll("(?s).*callback orderInfo = ([^\n]*).*", "$1"));

        XXUserExtraData role = new XXUserExtraData();
        // Type 3 is one of the data types that ChannelTest shows reaching the channel.
        role.setDataType(3);
        role.setRoleID("1");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        // The creation time is in seconds, not milliseconds.
        role.setRoleCreateTime(System.currentTimeMillis() / 1000);
        role.setServerID(1);
        role.setServerName("S1");
        sdk.submitExtraData(role);

        XXAdvertManager.getInstance().showAdvert(activity, new XXAdvertCallback() {
            public void onInit() { print("advert init"); }
            public void onLoad() { print("advert load"); }
            public void onPlayStart() { print("advert play start"); }
            public void onPlayComplete() { print("advert play complete"); }
            public void onReward(XXReward reward) { print("advert reward " + reward.getName()); }
            public void onAdvertClose() { print("advert close"); }
            public void onError(int code, String msg) { print("advert error " + code + " " + msg); }
        });
        // Goes on after either play start or an error, so the example still finishes if the advert
        // fails.
        until(() -> seen.contains("advert play start") || seen.stream().anyMatch(l -> l.startsWith("advert error")));
        // Idling for the play time runs the advert through to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NGASDKFactory.PLAY_MILLIS));

        sdk.logout();
        until(() -> seen.contains("result 8 logout success"));
        sdk.exit();
        until(() -> seen.contains("result 34 exit success"));
        sdk.onDestroy();
    }
}
