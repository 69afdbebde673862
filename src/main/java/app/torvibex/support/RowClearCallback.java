/*
 * Drives drag-to-reorder for either list: kind 0 works on a GameListAdapter of racks, and any
 * other kind on a RankListAdapter. Drags never begin from a long press here; they are started from
 * outside. While a drag runs, onSelectedChanged dims the row and each onMove swaps it with its
 * neighbour in the adapter's list. clearView then restores the row's look, rebinds every row and
 * passes the screen's content view to Globals.
 */
package app.torvibex.support;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritix.cueskillrate.Globals;

import java.util.ArrayList;
import java.util.Collections;

public final class RowClearCallback extends ItemTouchHelper.Callback {
    public final int kind;
    public final Object target;

    /**
     * target is cast to GameListAdapter or RankListAdapter according to kind, so the two must
     * match.
     */
    public RowClearCallback(int kind0, RecyclerView.Adapter target0) {
        kind = kind0;
        target = target0;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch (kind) {
            case 0: {
                // The base implementation resets the drag translation and elevation before the
                // row's own changes are undone.
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof GameItemViewHolder) {
                    GameItemViewHolder holder = ((GameItemViewHolder)viewHolder);
                    Log.d("hay_test", "onRowClear");
                    holder.itemView.setAlpha(1.0F);
                    // Undoes the dimming and the hidden number set in onSelectedChanged.
                    holder.idView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof RankViewHolder) {
                    RankViewHolder holder = ((RankViewHolder)viewHolder);
                    Log.d("hay_test", "onRowClear");
                    holder.foreground.setAlpha(1.0F);
                }
            }
        }
        // Rebinds the rows, whose ids, numbers and delete buttons still hold their old positions,
        // and saves the new order.
        recyclerView.post(((RecyclerView.Adapter) target)::notifyDataSetChanged);
        // The activity's content view is found from the list's root view and handed to
        // Globals.refreshView.
        View content = recyclerView.getRootView().findViewById(android.R.id.content);
        ((Globals) recyclerView.getContext().getApplicationContext()).refreshView(content);
    }

    /** Rows are dragged up and down, never swiped. */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** Drags start only from the adapters' listeners, through dragStarter. */
    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Moves the dragged row one step in its list. Racks also swap their numbers, so the list stays
     * in number order.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target0) {
        // These are the adapter positions of the dragged row and the row it now covers.
        // ItemTouchHelper calls onMove each time the two cross, so each call moves one step.
        int from = viewHolder.getAdapterPosition();
        int to = target0.getAdapterPosition();
        ArrayList list = kind == 0 ? ((GameListAdapter) target).games : ((RankListAdapter) target).games;
        if (kind == 0) {
            Rack moved = (Rack) list.get(from);
            Rack other = (Rack) list.get(to);
            // If the rack numbered 2 at position 2 is dragged over number 3, the moved rack
            // becomes 3 and the other 2. The swap below then leaves numbers 2 and 3 at positions 2
            // and 3.
            int number = moved.number;
            moved.number = other.number;
            other.number = number;
        }
        // notifyItemMoved animates the move without rebinding rows, which is why clearView later
        // refreshes them all.
        Collections.swap(list, from, to);
        ((RecyclerView.Adapter) target).notifyItemMoved(from, to);
        return true;
    }

    /**
     * Left empty because getMovementFlags allows no swipe directions.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** The dragged row is dimmed; a rack also hides its number until it is dropped. */
    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Idle and swipe states change nothing here; clearView undoes the drag look.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
            return;
        }
        if (viewHolder instanceof GameItemViewHolder) {
            ((GameItemViewHolder) viewHolder).itemView.setAlpha(0.5F);
            ((GameItemViewHolder) viewHolder).idView.setVisibility(View.INVISIBLE);
        } else if (viewHolder instanceof RankViewHolder) {
            ((RankViewHolder) viewHolder).foreground.setAlpha(0.5F);
        }
    }
}
