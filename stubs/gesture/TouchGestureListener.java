// Stand-in for AndroidX core's gesture listener (GestureDetector's).
package gesture;

import android.view.GestureDetector;

public interface TouchGestureListener extends GestureDetector.OnGestureListener {
}
