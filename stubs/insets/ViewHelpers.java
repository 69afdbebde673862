// Stand-in for AndroidX core's ViewCompat view-to-animator map.
package insets;

import java.util.WeakHashMap;

public class ViewHelpers {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
