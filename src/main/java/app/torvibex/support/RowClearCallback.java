package app.torvibex.support;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h1.j1_2;
import h1.k0_2;

/**
 * kind 0 pairs with a GameListAdapter and GameItemViewHolder. Any other value pairs with a
 * RankListAdapter and RankViewHolder.
 */
public final class RowClearCallback extends h1.w_2 {
    public final int kind;
    public final Object target;

    public RowClearCallback(int kind0, k0_2 target0) {
        kind = kind0;
        a = -1;
        target = target0;
    }

    @Override
    public final void a(RecyclerView recyclerView, j1_2 viewHolder) {
        int captured = kind;

        switch (captured) {
            case 0: {
                // The base behaviour runs first. The row is then set back to full opacity and its
                // id shown again.
                super.a(recyclerView, viewHolder);
                // A holder of any other type gets only the base behaviour.
                if (viewHolder instanceof GameItemViewHolder) {
                    GameItemViewHolder holder = ((GameItemViewHolder)viewHolder);
                    ((GameListAdapter)target).getClass();
                    Log.d("hay_test", "onRowClear");
                    holder.itemView.setAlpha(1.0F);
                    holder.idView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                super.a(recyclerView, viewHolder);
                // Only the foreground's alpha is restored here. The background is left as it is.
                if (viewHolder instanceof RankViewHolder) {
                    RankViewHolder holder = ((RankViewHolder)viewHolder);
                    ((RankListAdapter)target).getClass();
                    Log.d("hay_test", "onRowClear");
                    holder.foreground.setAlpha(1.0F);
                }
            }
        }
    }

}
