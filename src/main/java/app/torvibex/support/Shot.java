package app.torvibex.support;

/**
 * One shot of a rack: the points it scored, 0 to 20.
 */
public final class Shot {
    public int points;
}
