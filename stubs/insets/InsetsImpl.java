// Stand-in for the implementation part of AndroidX core's WindowInsetsCompat.
package insets;

import androidx.core.view.WindowInsetsCompat;

public class InsetsImpl {
    public final WindowInsetsCompat insets;

    public InsetsImpl(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }
}
