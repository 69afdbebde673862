// Stand-in for the Mobile Ads SDK's banner view (BaseAdView): a plain empty view that takes the
// banner's size when an ad is "loaded". No network, nothing drawn.
package w2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class j_2 extends FrameLayout {
    public String adUnitId;
    public g_2 adSize;

    public j_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /** Load: the view takes the size's width and height (dp) and stays empty. */
    public void a(f_2 request) {
        float density = getResources().getDisplayMetrics().density;
        int height = Math.round(adSize.height * density);
        setMinimumHeight(height);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = Math.round(adSize.width * density);
            params.height = height;
            setLayoutParams(params);
        }
    }
}
