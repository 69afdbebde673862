// Stand-in for the Mobile Ads SDK's ad event receiver.
package com.google.android.gms.internal.ads;

public interface xj1 {
    void k1(Object event);
}
