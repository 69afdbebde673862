// Stand-in for the Mobile Ads SDK's process-wide initialisation state (behind MobileAds.initialize).
// Nothing is initialised remotely: completing only marks it done and notifies the callbacks.
package d3;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import support.InitCallback;

public class o2_2 {
    private static final o2_2 instance = new o2_2();

    /** Guards b, c and d. */
    public final Object a = new Object();
    /** Callbacks waiting for the initialisation to complete. */
    public final List<InitCallback> b = new ArrayList<>();
    /** Initialisation running. */
    public boolean c;
    /** Initialisation done. */
    public boolean d;
    /** Guards the setup. */
    public final Object e = new Object();
    public SettingChannel f;
    public final w2.o_2 g = new w2.o_2();

    public static o2_2 e() {
        return instance;
    }

    /** Already initialised: the caller's callback was not registered, so there is nothing to tell. */
    public void d() {
    }

    /** Opens the setting channel once. */
    public void c(Context context) {
        if (f == null) {
            f = new SettingChannel();
        }
    }

    /** Completes the initialisation and notifies every waiting callback once. */
    public void b(Context context) {
        List<InitCallback> waiting;
        synchronized (a) {
            d = true;
            c = false;
            waiting = new ArrayList<>(b);
            b.clear();
        }
        for (InitCallback callback : waiting) {
            callback.onInitializationComplete();
        }
    }
}
