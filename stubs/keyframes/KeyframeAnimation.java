// Stand-in for Lottie's keyframe animation base: keeps its keyframes.
package keyframes;

import java.util.List;

public abstract class KeyframeAnimation {
    public final List keyframes;

    protected KeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }
}
