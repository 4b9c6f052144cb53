// Stand-in for the third-party ad SDK (NGA rewarded video): video ad request properties.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    private final Activity activity;
    private final String appId;
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public NGAVideoListener getListener() {
        return listener;
    }
}
