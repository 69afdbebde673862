/*
 * Handles activity results by idx: 0 serves RecordActivity and adds a new record, and any other
 * idx refreshes ListGameActivity. The held activity is cast to the matching type, so pairing an
 * idx with the wrong activity throws ClassCastException.
 */
package app.torvibex.support;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.RecordActivity;

public final class NewRecordResultListener implements ActivityResultCallback {

    public final int idx;
    public final AppCompatActivity activity;

    public NewRecordResultListener(AppCompatActivity activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    public void handleResult(ActivityResult result) {
        switch (idx) {
            case 0: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Any result other than RESULT_OK drops the new record, because currentRecord
                    // is never added to the book on that path.
                    RecordActivity activity = (RecordActivity) this.activity;
                    // On RESULT_OK the new game goes to the front of the book, then
                    // ListGameActivity opens through recordLauncher.
                    activity.app.currentBook.games.add(0, activity.app.currentRecord);

                    Intent intent = new Intent(activity, ListGameActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.recordLauncher.launch(intent);
                }
                break;
            }
            default: {
                ListGameActivity activity = (ListGameActivity) this.activity;

                // position is checked against the item count before the list scrolls to it.
                if (activity.position < activity.adapter.getItemCount()) {
                    activity.recyclerView.scrollToPosition(activity.position);
                }

                // The list, header, FAB visibility and app.refreshView are all updated on every
                // return, whatever the result code.
                activity.adapter.notifyDataSetChanged();
                activity.refreshHeader();
                activity.updateFabVisibility();
                activity.app.refreshView(activity.findViewById(android.R.id.content));
                break;
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        handleResult((ActivityResult) obj);
    }
}
