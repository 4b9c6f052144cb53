// Stand-in for the third-party ad SDK (NGA rewarded video): factory and in-memory SDK.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NGASDKFactory {
    public static final long PLAY_MILLIS = 15000;

    private static final NGASDK SDK = new Sdk();

    public static NGASDK getNGASDK() {
        return SDK;
    }

    private static class Sdk implements NGASDK {
        private final Set<String> initedAppIds = new HashSet<>();

        @Override
        public synchronized void init(Activity activity, Map<String, Object> params,
                InitCallback callback) {
            Object appId = params == null ? null : params.get("appId");
            if (appId == null || String.valueOf(appId).isEmpty()) {
                callback.fail(new IllegalArgumentException("appId is missing or empty"));
                return;
            }
            initedAppIds.add(String.valueOf(appId));
            callback.success();
        }

        @Override
        public void loadAd(NGAVideoProperties properties) {
            NGAVideoListener listener = properties.getListener();
            listener.onRequestAd();
            Activity activity = properties.getActivity();
            boolean inited;
            synchronized (this) {
                inited = initedAppIds.contains(properties.getAppId());
            }
            if (!inited) {
                listener.onErrorAd(8201, "appId not inited: " + properties.getAppId());
            } else if (activity == null || activity.isFinishing()) {
                listener.onErrorAd(8202, "activity is null or finishing");
            } else {
                listener.onReadyAd(new Controller(activity, listener));
            }
        }
    }

    private static class Controller implements NGAVideoController {
        private final Activity activity;
        private final NGAVideoListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean shown;
        private boolean closed;
        private Runnable playing;

        Controller(Activity activity, NGAVideoListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void showAd() {
            if (shown || closed) {
                listener.onErrorAd(8301, "ad already shown or closed");
                return;
            }
            if (activity.isFinishing()) {
                listener.onErrorAd(8302, "activity is finishing");
                return;
            }
            shown = true;
            listener.onShowAd();
            playing = new Runnable() {
                @Override
                public void run() {
                    playing = null;
                    closed = true;
                    if (activity.isFinishing()) {
                        listener.onErrorAd(8303, "activity finished during play");
                        return;
                    }
                    listener.onCompletedAd();
                    listener.onCloseAd();
                }
            };
            handler.postDelayed(playing, PLAY_MILLIS);
        }

        @Override
        public void closeAd() {
            if (closed) {
                return;
            }
            closed = true;
            if (playing != null) {
                handler.removeCallbacks(playing);
                playing = null;
                listener.onCloseAd();
            }
        }
    }
}
