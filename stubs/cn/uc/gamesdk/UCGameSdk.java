// Stand-in for the third-party game SDK (UC game SDK): entry point; answers by posting events.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
    private static final int PAY_WAY = 1;
    private static final String PAY_WAY_NAME = "alipay";

    private static final UCGameSdk INSTANCE = new UCGameSdk();
    private static final String[] PAY_KEYS =
            {"callbackInfo", "amount", "cpOrderId", "accountId", "signType", "sign"};
    private static final String[] ROLE_KEYS =
            {"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"};

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean inited;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        Object info = params == null ? null : params.get("gameParams");
        if (!(info instanceof ParamInfo)) {
            send(2, "gameParams missing");
            return;
        }
        ParamInfo paramInfo = (ParamInfo) info;
        if (paramInfo.getGameId() <= 0) {
            send(2, "invalid gameId " + paramInfo.getGameId());
            return;
        }
        inited = true;
        Log.i("stub", "initSdk gameId=" + paramInfo.getGameId()
                + " orientation=" + paramInfo.getOrientation());
        send(1);
    }

    public void login(Activity activity, String param)
            throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        // Sends back a freshly generated sid straight away and shows no sign-in page, unlike the
        // UC game SDK, whose login opens its own login screen for the player first.
        send(4, "sid" + UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout(Activity activity, String param)
            throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        send(13);
    }

    public void exit(Activity activity, String param)
            throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        send(15);
    }

    public void pay(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        requireKeys(params, PAY_KEYS);
        Log.i("stub", "pay " + params);
        String orderId = "order" + UUID.randomUUID().toString().replace("-", "");
        // Reports a new order straight away, with no cashier page and no real payment, unlike the
        // UC game SDK, whose pay opens its payment screen for the player.
        send(7, new OrderInfo(orderId, String.valueOf(params.get("amount")), PAY_WAY, PAY_WAY_NAME));
    }

    public void submitRoleData(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        requireKeys(params, ROLE_KEYS);
        Log.i("stub", "submitRoleData " + params);
    }

    private static void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void requireReady(Activity activity)
            throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        if (!inited) {
            throw new AliNotInitException("sdk not inited");
        }
    }

    private static void requireKeys(SDKParams params, String[] keys) {
        for (String key : keys) {
            Object value = params == null ? null : params.get(key);
            if (value == null || String.valueOf(value).isEmpty()) {
                throw new IllegalArgumentException(key + " is missing or empty");
            }
        }
    }

    private void send(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                    deliver(receiver, event, args);
                }
            }
        });
    }

    private static void deliver(SDKEventReceiver receiver, int event, Object[] args) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && subscribe.event() == event) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
