package app.torvibex.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Single-method callback that receives the row whose drag starts.
 */
public interface ConsentLoadCallback {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
