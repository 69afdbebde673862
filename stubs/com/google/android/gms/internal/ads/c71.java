// Stand-in for the Mobile Ads SDK's future callback (failure / success).
package com.google.android.gms.internal.ads;

public interface c71 {
    void s(Throwable error);

    void j(Object result);
}
