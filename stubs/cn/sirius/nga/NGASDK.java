// Stand-in for the third-party ad SDK (NGA rewarded video): SDK interface.
package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

public interface NGASDK {
    interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    void init(Activity activity, Map<String, Object> params, InitCallback callback);

    void loadAd(NGAVideoProperties properties);
}
