// Stand-in for Lottie's keyframe.
package frames;

public interface FrameValue {
    boolean isStatic();
}
