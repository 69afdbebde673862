package app.torvibex.support;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.b_2;
import androidx.activity.result.c_2;

import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.RecordActivity;

/**
 * idx 0 must be paired with a RecordActivity and other values with a ListGameActivity. Otherwise
 * the casts throw.
 */
public final class NewRecordResultListener implements c_2 {

    public final int idx;
    public final e.n_2 activity;

    public NewRecordResultListener(e.n_2 activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    public void handleResult(b_2 result) {
        switch (idx) {
            case 0: {
                if (result.l == Activity.RESULT_OK) {
                    RecordActivity activity = (RecordActivity) this.activity;
                    // On RESULT_OK the new game goes to the front of the book, then
                    // ListGameActivity opens through backupLauncher.
                    activity.app.recordBook.games.add(0, activity.app.game);

                    Intent intent = new Intent(activity, ListGameActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.backupLauncher.W(intent);
                }
                break;
            }
            default: {
                ListGameActivity activity = (ListGameActivity) this.activity;

                // position is checked against adapter.a() before recyclerView.d0 is given it.
                if (activity.position < activity.adapter.a()) {
                    activity.recyclerView.d0(activity.position);
                }

                activity.adapter.c();
                activity.refreshHeader();
                activity.updateFabVisibility();
                activity.app.refreshView(activity.findViewById(android.R.id.content));
                break;
            }
        }
    }

    @Override
    public void c(Object obj) {
        handleResult((b_2) obj);
    }
}
