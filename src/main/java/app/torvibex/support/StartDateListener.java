/*
 * Applies the date picked in the dialog to the current record's date, leaving its time of day as
 * it was, and shows the formatted date in tvCalStart.
 */
package app.torvibex.support;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.NewRecordActivity;
import com.zenritix.cueskillrate.R;

import java.util.Calendar;

/** レコード追加/変更：日付選択 */
public final class StartDateListener implements DatePickerDialog.OnDateSetListener {

    public final NewRecordActivity activity;

    public StartDateListener(NewRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.app.currentRecord.date.set(Calendar.YEAR, year);
        // DatePicker passes month zero-based, as Calendar.MONTH expects, so it is set without
        // adjustment.
        activity.app.currentRecord.date.set(Calendar.MONTH, month);
        activity.app.currentRecord.date.set(Calendar.DAY_OF_MONTH, day);
        String date = Globals.formatDate(activity.app.currentRecord.date);

        TextView tvCalStart = activity.findViewById(R.id.tvCalStart);
        tvCalStart.setText(date);
    }
}
