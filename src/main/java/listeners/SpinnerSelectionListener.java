package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import app.torvibex.support.GameRecord;

import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.NewRecordActivity;

/**
 * kind 2 is ListGameActivity's sort spinner: the position is the record's sortMode. kind 3 is
 * NewRecordActivity's shots-per-rack spinner: position 0 is 5 shots, 1 is 10.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Activity activity;

    public SpinnerSelectionListener(int kind0, Activity activity0) {
        kind = kind0;
        activity = activity0;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2: {
                ListGameActivity listGameActivity = (ListGameActivity) activity;
                GameRecord record = listGameActivity.app.currentRecord;
                // The spinner also reports its first selection, which changes nothing.
                if (record.sortMode != position) {
                    record.sortMode = position;
                    record.sortRacks();
                    listGameActivity.adapter.notifyDataSetChanged();
                    listGameActivity.app.refreshView(listGameActivity.findViewById(android.R.id.content));
                }
                break;
            }
            default:
                ((NewRecordActivity) activity).app.currentRecord.shotsPerRack = position == 0 ? 5 : 10;
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // The spinners always hold a selection.
    }
}
