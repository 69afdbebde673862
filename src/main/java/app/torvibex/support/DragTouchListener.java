/*
 * Starts a rank-row drag as soon as a touch goes down, passing the row's holder to the owning
 * adapter's dragStarter; returning false leaves the touch for the view's other handling.
 */
package app.torvibex.support;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {

    public final RankListAdapter owner;
    public final RankViewHolder holder;

    public DragTouchListener(RankListAdapter owner0, RankViewHolder holder0) {
        owner = owner0;
        holder = holder0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.dragStarter.onStartDrag(holder);
        }
        return false;
    }

}
