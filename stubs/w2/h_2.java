// Stand-in for the Mobile Ads SDK's banner (AdView); see j_2.
package w2;

import android.content.Context;

public class h_2 extends j_2 {
    public h_2(Context context) {
        super(context);
    }
}
