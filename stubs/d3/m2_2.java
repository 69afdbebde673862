// Stand-in for the Mobile Ads SDK's initialisation task run on an executor: completes the
// initialisation of its manager.
package d3;

import android.content.Context;

public class m2_2 implements Runnable {
    public final o2_2 manager;
    public final Context context;
    public final int variant;

    public m2_2(o2_2 manager, Context context, int variant) {
        this.manager = manager;
        this.context = context;
        this.variant = variant;
    }

    @Override
    public void run() {
        manager.b(context);
    }
}
