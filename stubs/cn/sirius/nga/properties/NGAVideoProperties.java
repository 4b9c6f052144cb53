// Stand-in for the third-party ad SDK (NGA rewarded video): video ad request properties.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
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

    public String getPosId() {
        return posId;
    }

    public NGAVideoListener getListener() {
        return listener;
    }
}
