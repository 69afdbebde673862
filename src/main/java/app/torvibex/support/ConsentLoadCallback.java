package app.torvibex.support;

/**
 * Single-method callback that receives the RankViewHolder when loading fails.
 */
public interface ConsentLoadCallback {
    void onLoadFailure(RankViewHolder adapter);
}
