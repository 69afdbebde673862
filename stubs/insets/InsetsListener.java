// Stand-in for AndroidX core's OnApplyWindowInsetsListener.
package insets;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
