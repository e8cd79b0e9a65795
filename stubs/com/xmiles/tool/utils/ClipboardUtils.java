// Stub of the xmiles tool SDK's clipboard helper (the SDK is not served by any registry); it hands on
// to blankj's ClipboardUtils.
package com.xmiles.tool.utils;

import android.content.Context;

public class ClipboardUtils {
    public static void copy(Context context, String text) {
        com.blankj.utilcode.util.ClipboardUtils.copyText(text);
    }
}
