package app.torvibex.support;

import androidx.activity.result.b_2;
import androidx.activity.result.c_2;

import com.zenritix.cueskillrate.RecordActivity;

/**
 * Result callback for RecordActivity launchers. idx 0 finishes the activity unless the result code
 * is -1, which is RESULT_OK.
 */
public final class RecordResultListener implements c_2 {

    public final int idx;
    public final RecordActivity activity;

    public RecordResultListener(RecordActivity activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    public void handleResult(b_2 result) {
        switch (idx) {
            case 0:
                if (result.l != -1) {
                    activity.finish();
                }
                break;
            default:
                // Any other idx redraws the whole content view, then calls adapter.c().
                activity.app.refreshView(activity.findViewById(android.R.id.content));
                activity.adapter.c();
                break;
        }
    }

    @Override
    public void c(Object obj) {
        handleResult((b_2) obj);
    }
}
