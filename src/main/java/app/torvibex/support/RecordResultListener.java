package app.torvibex.support;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenritix.cueskillrate.RecordActivity;

/**
 * Result callback for RecordActivity launchers. idx 0 finishes the activity unless the result code
 * is RESULT_OK.
 */
public final class RecordResultListener implements ActivityResultCallback {

    public final int idx;
    public final RecordActivity activity;

    public RecordResultListener(RecordActivity activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    public void handleResult(ActivityResult result) {
        switch (idx) {
            case 0:
                if (result.getResultCode() != Activity.RESULT_OK) {
                    activity.finish();
                }
                break;
            default:
                // Any other idx saves with the message on the content view, then redraws the list.
                activity.app.refreshView(activity.findViewById(android.R.id.content));
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        handleResult((ActivityResult) obj);
    }
}
