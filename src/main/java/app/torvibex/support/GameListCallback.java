package app.torvibex.support;

/**
 * Marks an adapter of a record's rack list.
 */
public interface GameListCallback {
}
