// Stand-in for Lottie's network cache provider: gives the context whose cache dir is used.
package provider;

import android.content.Context;

public class ContextProvider {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }
}
