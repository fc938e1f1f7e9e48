// Stand-in for Facebook Audience Network 5.x (com.facebook.ads): SDK start-up, nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
