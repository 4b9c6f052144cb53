/*
 * Lifecycle hooks with empty bodies. XXSDK.onDestroy calls the registered one.
 */
package com.zennolio.game.sdk;

import android.os.Bundle;

public class XXActivityCallbackAdapter {
    public void onCreate(Bundle bundle) {
    }

    public void onDestroy() {
    }
}
