// Stand-in for CoordinatorLayout's child layout params with their behavior.
package layout;

import android.view.ViewGroup;

public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
