// Stand-in for the Mobile Ads SDK's executor-choice flags, read from support.FlagStore (unset = false).
package com.google.android.gms.internal.ads;

import support.FlagStore;

public class dj {
    public static final dj a = new dj("init_on_background_executor");
    public static final dj b = new dj("init_on_main_executor");

    public final String key;

    public dj(String key) {
        this.key = key;
    }

    public Object k() {
        return FlagStore.instance.values.getOrDefault(key, Boolean.FALSE);
    }
}
