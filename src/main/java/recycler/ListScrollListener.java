package recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.RecordActivity;

/**
 * Hides the add button while a list scrolls down and brings it back when it scrolls up. kind 1
 * belongs to a ListGameActivity, where the button comes back only while more racks may be added;
 * any other kind to a RecordActivity.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ListScrollListener(int kind0, Object target0) {
        kind = kind0;
        target = target0;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 1: {
                ListGameActivity activity = (ListGameActivity) target;
                if (dy > 0) {
                    activity.fabAdd.hide();
                } else if (dy < 0) {
                    activity.updateFabVisibility();
                }
                break;
            }
            default: {
                RecordActivity activity = (RecordActivity) target;
                if (dy > 0) {
                    activity.fabAdd.hide();
                } else if (dy < 0) {
                    activity.fabAdd.show();
                }
                break;
            }
        }
    }
}
