// Stand-in for Google Mobile Ads' start-up call (the ad service is not rebuilt here); it does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
