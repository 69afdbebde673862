/*
 * Click handler for the game screen's controls, chosen by idx. Cases 0 and 3 set app.rack.open to
 * false and start the chronometer. Case 2 sets it to true and stops the chronometer, and case 1
 * does the same and then finishes the activity. Any other idx shows the rank.
 */
package app.torvibex.support;

import android.view.View;

import com.zenritix.cueskillrate.GameActivity;

public final class GameClickListener implements View.OnClickListener {

    public final int idx;
    public final GameActivity activity;

    public GameClickListener(GameActivity activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (idx) {
            case 0:
                activity.app.rack.open = false;
                activity.startChrono();
                // Case 3 repeats these four steps exactly; case 2 refreshes the same views after
                // stopping the chronometer.
                activity.updateButtons();
                activity.updateScreenMessage();
                break;
            case 1:
                activity.app.rack.open = true;
                activity.stopChrono();
                activity.finish();
                break;
            case 2:    // Interruption
                activity.app.rack.open = true;
                activity.stopChrono();
                activity.updateButtons();
                activity.updateScreenMessage();
                break;
            case 3:
                activity.app.rack.open = false;
                activity.startChrono();
                activity.updateButtons();
                activity.updateScreenMessage();
                break;
            default:
                GameActivity.showRank(activity);
                break;
        }
    }
}
