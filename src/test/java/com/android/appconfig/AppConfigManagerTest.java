/*
 * Checks that AppConfigManager answers with the fcpp app's values: the base url, the Bugly and
 * WeChat ids, the package name and nine ad slot ids. It also checks that after the singleton and
 * the apps map are cleared, getInstance rebuilds them with only the fcpp entry.
 */
package com.android.appconfig;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    @Test
    public void answersFcppValues() {
        AppConfigManager m = AppConfigManager.getInstance();
        FcppAppImp fcpp = new FcppAppImp();
        // The base url is a fixed loopback address.
        assertEquals("http://127.0.0.1:8080/", m.getBaseUrl());
        assertEquals(fcpp.getBuglyAppID(), m.getBuglyAppID());
        assertEquals(fcpp.getWXID(), m.getWXID());
        assertEquals("com.feichangpp.pipei", m.getpackageName());
        // Nine slot ids, 1001 to 1009, matched in order: splash, reward, insert, full screen, hot
        // splash, banner, image, answer and force answer.
        assertArrayEquals(new int[]{1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009},
                new int[]{m.getSplashSlotId(), m.getRewardSlotId(), m.getInsertSlotId(), m.getFullScreenSlotId(),
                        m.getHotSplashSlotId(), m.getBannerSlotId(), m.getImgSlotId(), m.getAnswerSlotId(),
                        m.getForceAnswerSlotId()});
    }

    /** A new instance rebuilds the lost fcpp entry, and only that one. */
    @Test
    public void rebuildKeepsOnlyFcpp() throws Exception {
        Field f = AppConfigManager.class.getDeclaredField("appConfigManager");
        f.setAccessible(true);
        // Both are cleared under the class lock, so no other code holding that lock sees the
        // singleton cleared while the map is still full.
        synchronized (AppConfigManager.class) {
            f.set(null, null);
            AppConfigManager.apps.clear();
        }
        AppConfigManager m = AppConfigManager.getInstance();
        // Compared as a set, so exactly one key must be present.
        assertEquals(Collections.singleton(AppConfigManager.package_name_fcpp), AppConfigManager.apps.keySet());
        assertTrue(AppConfigManager.apps.get(AppConfigManager.package_name_fcpp) instanceof FcppAppImp);
        assertEquals("http://127.0.0.1:8080/", m.getBaseUrl());
    }
}
