// Stand-in for Lottie's animatable value (keyframes, static check, animation factory).
package animation;

import java.util.List;

import keyframes.KeyframeAnimation;

public interface AnimatableSource {
    List getItems();

    boolean isSingleFileReady();

    KeyframeAnimation buildLoader();
}
