// Stub of the xmiles tool SDK's preference store (the SDK is not served by any registry); it hands on
// to blankj's SPUtils, so PrefsUtils and PreferenceUtils read and write one store.
package com.xmiles.tool.utils;

import com.blankj.utilcode.util.SPUtils;

public class PreferenceUtils {
    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }
}
