// Stand-in for the Mobile Ads SDK's ad load listener, an ad event receiver.
package com.google.android.gms.internal.ads;

public interface k80 extends xj1 {
}
