// Stand-in for the Mobile Ads SDK's load failure event: message, error code, sub-code.
package com.google.android.gms.internal.ads;

public class j0_2 {
    public final String message;
    public final int code;
    public final int subCode;

    public j0_2(String message, int code, int subCode) {
        this.message = message;
        this.code = code;
        this.subCode = subCode;
    }
}
