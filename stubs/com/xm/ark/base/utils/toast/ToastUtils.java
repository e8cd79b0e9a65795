// Stand-in for the ad SDK's toast helper (the ad SDK is not rebuilt here): a new toast replaces the
// one still showing.
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showSingleToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
