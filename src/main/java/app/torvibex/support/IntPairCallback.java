package app.torvibex.support;

/**
 * Receives two int values. What each one means is left to the implementer.
 */
public interface IntPairCallback {
    void onIntPair(int i1, int i2);
}
