package com.google.android.gms.internal.ads;

// Stand-in for the ads SDK helpers the consent screen calls: d1 removes the keys the consent
// service wrote to the app's default preferences; y0 tells whether this runs on an emulator.

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public final class jv0 {

    private jv0() {
    }

    public static void d1(Context context, Set<?> keys) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        for (Object key : keys) {
            editor.remove((String) key);
        }
        editor.apply();
    }

    public static boolean y0() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator");
    }
}
