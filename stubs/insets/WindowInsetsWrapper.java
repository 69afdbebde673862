// Stand-in for AndroidX core's WindowInsetsCompat: wraps one.
package insets;

import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsWrapper {
    public final WindowInsetsCompat insets;
    public final InsetsImpl impl;

    public WindowInsetsWrapper(WindowInsetsCompat insets) {
        this.insets = insets;
        this.impl = new InsetsImpl(insets);
    }

    public int getTopInset() {
        return insets.getSystemWindowInsetTop();
    }
}
