/*
 * Starts a drag on a long-pressed row. Action 0 treats the adapter as a GameListAdapter and any
 * other value as a RankListAdapter; either way the row's holder goes to that adapter's
 * dragStarter.
 */
package app.torvibex.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.Adapter adapter;
    public final int action;

    public ItemLongClickListener(RecyclerView.Adapter adapter0, int action) {
        this.action = action;
        adapter = adapter0;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (action) {
            case 0: {
                GameListAdapter adapter = (GameListAdapter)this.adapter;
                if (adapter.dragStarter != null) {
                    // recyclerView is set only while the adapter is attached, so this lookup needs
                    // the pressed row to be in an attached list.
                    RecyclerView.ViewHolder viewHolder = adapter.recyclerView.getChildViewHolder(v);
                    if (viewHolder != null)
                        adapter.dragStarter.onStartDrag(viewHolder);

                }
                break;
            }
            default: {
                RankListAdapter adapter = (RankListAdapter)this.adapter;
                if (adapter.dragStarter != null) {
                    RecyclerView.ViewHolder viewHolder = adapter.recyclerView.getChildViewHolder(v);
                    if (viewHolder != null)
                        adapter.dragStarter.onStartDrag(viewHolder);

                }
            }
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
