/**
 * Stand-in for the ad SDK's MMKVUtils: opens an MMKV store by id, initialising MMKV with the application
 * first when nobody has (stubs/, not the real SDK).
 */
package com.obraren.sceneadsdk.base.utils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.tencent.mmkv.MMKV;

public class MMKVUtils {

    private MMKVUtils() {
    }

    public static MMKV mmkvWithID(String id) {
        try {
            return MMKV.mmkvWithID(id);
        } catch (IllegalStateException notInitialised) {
            MMKV.initialize(SceneAdSdk.getApplication());
            return MMKV.mmkvWithID(id);
        }
    }
}
