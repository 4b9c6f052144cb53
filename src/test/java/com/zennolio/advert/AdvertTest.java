/*
 * Drives XXAdvertManager's rewarded video under Robolectric against the FaceServer back end. Each
 * callback is recorded as a string in heard, and the tests check the order of the callbacks and
 * the step codes that reach the back end as ad logs. Each test starts from fresh manager and
 * reporter singletons. Playback is advanced by idling the main looper for
 * NGASDKFactory.PLAY_MILLIS. Pauses of 300 ms keep the load throttle from dropping a show.
 */
package com.zennolio.advert;

import static com.zennolio.game.sdk.TestSupport.logs;
import static com.zennolio.game.sdk.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zennolio.game.sdk.TestSupport;
import com.zennolio.gamesdk.net.service.BaseService;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.FaceServer;
import cn.sirius.nga.NGASDKFactory;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    /**
     * A copy-on-write list, because callbacks can be added from other threads while the test
     * thread reads the list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final IXXAdvertCallback callback = new IXXAdvertCallback() {
        public void onInit() { heard.add("init"); }
        public void onLoad() { heard.add("load"); }
        public void onPlayStart() { heard.add("start"); }
        public void onPlayComplete() { heard.add("complete"); }
        // The reward's name is appended as it is, so a reward without a name is recorded as
        // "reward null".
        public void onReward(XXReward reward) { heard.add("reward " + reward.getName()); }
        public void onAdvertClose() { heard.add("close"); }
        public void onError(int code, String msg) { heard.add(code + " " + msg); }
    };
    private FaceServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        // Clears the static singletons, so an advert or reporter set up in one test does not carry
        // into the next.
        TestSupport.reset(XXAdvertManager.class, XXAdvertReporter.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(300); // XXAdvert.load drops a load within 300 ms of the last one
    }

    private void show() throws Exception {
        XXAdvertManager.getInstance().showAdvert(activity, callback);
        // Waits only until play starts. The rest of the play is driven by idling the looper.
        until(() -> heard.contains("start"));
    }

    /**
     * Moves the main looper's clock forward and runs the posts that fall due within millis,
     * without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for exactly count ad logs, then joins their step values in sorted order. For example,
     * "13489" means steps 1, 3, 4, 8 and 9 each arrived once, in any order.
     */
    private String steps(int count) throws Exception {
        until(() -> server.adLogs.size() == count);
        return server.adLogs.stream().map(log -> log.get("step")).sorted().collect(Collectors.joining());
    }

    @Test
    public void showAdvertPlaysRewardsAndReportsEachStage() throws Exception {
        show();
        idleFor(NGASDKFactory.PLAY_MILLIS);
        assertEquals(List.of("init", "load", "start", "complete", "reward 广告奖品", "close"), heard);
        assertEquals("13489", steps(5));
        // Every report from one showing carries the same ad_life_id.
        assertEquals(1, server.adLogs.stream().map(log -> log.get("ad_life_id")).distinct().count());
        // The channel ids come from the back end's getAdParams answer for app 1001 and place 7.
        assertEquals("media1001", server.adLogs.get(0).get("channel_mediaid"));
        assertEquals("site1001_7", server.adLogs.get(0).get("channel_siteid"));
    }

    @Test
    public void secondShowReusesTheInitialisedAdvert() throws Exception {
        show();
        idleFor(NGASDKFactory.PLAY_MILLIS);
        heard.clear();
        // Waits past the load throttle, so the second show is not dropped.
        Thread.sleep(300);
        show();
        assertEquals(List.of("load", "start"), heard);
        // Splitting on "mediaId:" and subtracting one counts its occurrences in the log. One
        // occurrence means the advert was set up only once.
        assertEquals(1, logs("xinxinAdv").split("mediaId:").length - 1);
    }

    @Test
    public void paramsFailureOrAnswerWithoutDataIsError10() throws Exception {
        XXAdvertManager.getInstance().destroy();
        // An unreachable domain makes the parameter request fail.
        BaseService.getInstance().DOMAIN = "localhost:1";
        XXAdvertManager.getInstance().showAdvert(activity, callback);
        until(() -> heard.contains("-10 获取广告参数失败!"));
        heard.clear();
        // The "#" cuts off the getAdParams query: adLog answers 200 with no data.
        BaseService.getInstance().DOMAIN = server.domain() + "/api/index.php?c=AdReport&a=adLog#";
        XXAdvertManager.getInstance().showAdvert(activity, callback);
        until(() -> heard.contains("-10 获取广告参数失败!"));
    }

    @Test
    public void adSdkErrorsReachTheShownCallbackAndAreReportedByCode() throws Exception {
        show();
        // Finishing the activity during play makes the advert report 8303. A later show on the
        // finished activity is refused with 8202. Both reach the callback as code -30.
        activity.finish();
        idleFor(NGASDKFactory.PLAY_MILLIS);
        assertTrue(heard.contains("-30 onErrorAd:8303,activity finished during play"));
        Thread.sleep(300);
        XXAdvertManager.getInstance().showAdvert(activity, callback);
        assertTrue(heard.contains("-30 onErrorAd:8202,activity is null or finishing"));
        // Four reports arrive: steps 1, 2, 3 and 5.
        assertEquals("1235", steps(4));
    }

    @Test
    public void destroyAfterShowClosesTheVideo() throws Exception {
        show();
        XXAdvertManager.getInstance().destroy();
        // Destroying the manager mid-play still ends with a close callback.
        assertEquals("close", heard.get(heard.size() - 1));
        assertEquals("138", steps(3));
    }

    @Test
    public void testAdvertPlaysWithItsDelays() throws Exception {
        // Drives XXTestAdvert directly, without the manager. Its callbacks are posted to the main
        // looper, so nothing is heard until the looper is idled, even after init succeeds.
        XXTestAdvert advert = new XXTestAdvert();
        advert.init(activity, callback);
        until(advert::isInitSuccess);
        assertTrue(heard.isEmpty());
        idleFor(1000);
        advert.load(activity, callback);
        idleFor(1000);
        advert.show(activity, callback);
        assertEquals(List.of("init", "load", "start"), heard);
        idleFor(1000);
        // One more second of idling runs the play to its end: complete, a reward with no name,
        // then close.
        assertEquals(List.of("init", "load", "start", "complete", "reward null", "close"), heard);
    }
}
