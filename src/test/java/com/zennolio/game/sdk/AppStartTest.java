/*
 * Checks that the manifest's application class starts the SDK at launch. It becomes the SDK
 * context, its params give the game id, and the app id and key are in XxBaseInfo before any test
 * code runs.
 */
package com.zennolio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsTheSdkFromTheManifest() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XXApplication);
        assertSame(app, XXSDKContext.getContext());
        assertEquals(654321, new XXSDKParams(XXSDKContext.getContext()).getInt("UCGameId"));
        assertEquals("1001", XxBaseInfo.gAppId);
        assertEquals("xx_app_key_1001", XxBaseInfo.gAppKey);
    }
}
