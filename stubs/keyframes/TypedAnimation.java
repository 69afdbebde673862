// Stand-in for Lottie's keyframe animation of one value type (type selects which).
package keyframes;

import java.util.List;

public class TypedAnimation extends KeyframeAnimation {
    public final int type;

    public TypedAnimation(int type, List keyframes) {
        super(keyframes);
        this.type = type;
    }
}
