package app.torvibex.support;

/**
 * Receives a confirmation dialog's answer: its request code and the button, 2 for yes and 3 for no.
 */
public interface IntPairCallback {
    void onIntPair(int requestCode, int button);
}
