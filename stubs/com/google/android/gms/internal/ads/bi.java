// Stand-in for the Mobile Ads SDK's flag keys; a(Context) registers them switched off.
package com.google.android.gms.internal.ads;

import android.content.Context;

import support.FlagStore;

public class bi {
    /** Initialise on an executor rather than on the calling thread. */
    public static final String Ka = "init_on_executor";
    /** Keep the overlay's creative id unchanged. */
    public static final String bb = "overlay_keep_creative_id";

    public static void a(Context context) {
        FlagStore.instance.values.putIfAbsent(Ka, Boolean.FALSE);
        FlagStore.instance.values.putIfAbsent(bb, Boolean.FALSE);
    }
}
