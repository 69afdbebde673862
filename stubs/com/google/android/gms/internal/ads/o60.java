// Stand-in for the Mobile Ads SDK's loaded-ad event: event code and the ad.
package com.google.android.gms.internal.ads;

import adload.LoadedAd;

public class o60 {
    public final int code;
    public final LoadedAd ad;

    public o60(int code, LoadedAd ad) {
        this.code = code;
        this.ad = ad;
    }
}
