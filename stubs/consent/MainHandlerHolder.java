package consent;

// Stand-in for the consent service's main-thread handler.

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainHandlerHolder() {
    }
}
