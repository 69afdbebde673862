// Stand-in for the Mobile Ads SDK's overlay event: event code and creative id.
package com.google.android.gms.internal.ads;

public class z01 {
    public int a;
    public String b;
}
