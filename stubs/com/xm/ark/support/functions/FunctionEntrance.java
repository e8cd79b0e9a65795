// Stand-in for the ad SDK's page entrance (the ad SDK is not rebuilt here): it asks Android to view
// the agreement or the privacy page, by an about: address that loads nothing from a network.
package com.xm.ark.support.functions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FunctionEntrance {
    public static void launchAgreementPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("about:agreement")));
    }

    public static void launchPolicyPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("about:privacy")));
    }
}
