/*
 * Checks XxHttpUtils request builders against the FaceServer back end. POST and GET answers are
 * parsed into the type given to CallBackAdapter and delivered on the main thread. Error answers
 * and failed connections reach onError with a code and a message. Each result, either the answer
 * or a "code message" string, is added to answers in the order it arrives.
 */
package com.zennolio.gamesdk.net.http;

import static com.zennolio.game.sdk.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.a.b.c.b.OrderBean;
import com.zennolio.advert.XXAdvertParam;
import com.zennolio.game.sdk.TestSupport;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.utilss.MD5;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XxHttpUtilsTest {
    private final List<Object> answers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /**
     * Builds an adapter that records answers, and errors as "code message". The looper assertion
     * fails the test if an answer arrives off the main thread.
     */
    private <T> CallBackAdapter<T> record(Class<T> type) {
        return new CallBackAdapter<T>(type) {
            @Override
            protected void onNext(T answer) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(answer);
            }

            @Override
            protected void onError(int code, String message) {
                answers.add(code + " " + message);
            }
        };
    }

    /**
     * Builds URLs from the current DOMAIN, so a test that changes DOMAIN also changes the host.
     */
    private static String url(String query) {
        return "https://face." + BaseService.getInstance().DOMAIN + "/api/index.php?" + query;
    }

    @Test
    public void postAndGetAnswersAreParsedOnTheMainThread() throws Exception {
        XxHttpUtils.getInstance().post().url(url("c=Ly&a=getPayInfo"))
                .addParams("open_id", "u1").addParams("order_id", "A1").addParams("oiM", "600")
                .addParams("ext", null)
                .build().execute(record(OrderBean.class));
        until(() -> answers.size() == 1);
        // the null ext was sent empty
        assertEquals(MD5.getMD5String("u1A1600"), ((OrderBean) answers.get(0)).getData().getSign());

        XxHttpUtils.getInstance().get().url(url("c=AdReport&a=getAdParams"))
                .addParams("appid", "42").addParams("placeid", "7")
                .build().execute(record(XXAdvertParam.class));
        until(() -> answers.size() == 2);
        XXAdvertParam.Data data = ((XXAdvertParam) answers.get(1)).getData();
        // The parameters follow the appid and placeid that were sent: app 42 and place 7 give
        // media42 and site42_7.
        assertEquals("media42", data.getChannel_mediaid());
        assertEquals("site42_7", data.getChannel_siteid());
    }

    @Test
    public void errorAnswersAndNoServerGoToOnError() throws Exception {
        // Sent with no parameters, the request gets a 400 answer, which arrives as "400 " plus the
        // back end's message.
        XxHttpUtils.getInstance().post().url(url("c=Ly&a=getPayInfo")).build().execute(record(OrderBean.class));
        until(() -> answers.size() == 1);
        assertEquals("400 订单参数错误", answers.get(0));

        BaseService.getInstance().DOMAIN = "localhost:1";
        XxHttpUtils.getInstance().post().url(url("c=Ly&a=getPayInfo")).build().execute(record(OrderBean.class));
        until(() -> answers.size() == 2);
        // A failed connection reaches onError with code -1.
        assertTrue((String) answers.get(1), ((String) answers.get(1)).startsWith("-1 "));
    }
}
