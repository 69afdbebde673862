// Stand-in for the Mobile Ads SDK's executors: a background one and the main thread.
package h3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class b_2 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = new Handler(Looper.getMainLooper())::post;
}
