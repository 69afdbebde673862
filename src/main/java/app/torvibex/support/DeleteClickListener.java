package app.torvibex.support;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.R;
import com.zenritix.cueskillrate.RecordActivity;

/**
 * A row's delete button. kind 0 belongs to a RankListAdapter (a record), 1 to a GameListAdapter
 * (a rack). It keeps the row's position as the activity's selectedPosition and asks yes or no
 * with request 1051; the activity's onIntPair does the removal.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public DeleteClickListener(Object adapter0, int position0, int kind0) {
        adapter = adapter0;
        position = position0;
        kind = kind0;
    }

    @Override
    public final void onClick(View v) {
        AppCompatActivity activity;
        IntPairCallback listener;
        if (kind == 0) {
            RecordActivity recordActivity = ((RankListAdapter) adapter).activity;
            recordActivity.selectedPosition = position;
            activity = recordActivity;
            listener = recordActivity;
        } else {
            ListGameActivity listGameActivity = ((GameListAdapter) adapter).activity;
            listGameActivity.selectedPosition = position;
            activity = listGameActivity;
            listener = listGameActivity;
        }
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
        dialog.setTitle(activity.getString(R.string.delete));
        dialog.setMessage(activity.getString(R.string.msg_delete));
        dialog.requestCode = 1051;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager());
    }
}
