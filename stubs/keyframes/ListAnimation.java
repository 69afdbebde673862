// Stand-in for Lottie's keyframe animation over a path of keyframes.
package keyframes;

import java.util.List;

public class ListAnimation extends KeyframeAnimation {
    public ListAnimation(List keyframes) {
        super(keyframes);
    }
}
