/*
 * Handles clicks on the new-record screen by a fixed action code and edits the app's shared
 * currentRecord in place. Action 0 closes the screen without calling setResult. Action 1 copies
 * the name and max-game fields into currentRecord and returns RESULT_OK. Action 2 opens a date
 * picker seeded from currentRecord.date and hands the choice to StartDateListener. Any other code
 * sets the no-max-game checkbox and refreshes the max-game field.
 */
package app.torvibex.support;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.NewRecordActivity;
import com.zenritix.cueskillrate.R;

import java.util.Calendar;

public final class NewRecordClickListener implements View.OnClickListener {
    public final NewRecordActivity activity;
    public final int action;
    public NewRecordClickListener(NewRecordActivity newRecordActivity, int action) {
        this.action = action;
        this.activity = newRecordActivity;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                String name = ((EditText) this.activity.findViewById(R.id.etName)).getText().toString();
                // The title is stored exactly as typed, even when empty.
                this.activity.app.currentRecord.title = name;
                boolean parsed = true;
                String maxGame = ((EditText) this.activity.findViewById(R.id.etMaxGame)).getText().toString();
                // Max-game text that is not an integer, including empty text, sets maxGames to 10.
                // The value is parsed a second time only when the first parse succeeded.
                try {
                    Integer.parseInt(maxGame);
                } catch (NumberFormatException unused) {
                    GameRecord gameRecord = this.activity.app.currentRecord;
                    gameRecord.maxGames = 10;
                    parsed = false;
                }
                if (parsed) {
                    // For example, "12" gives 12, while "abc" or " 12" with a leading space fails
                    // the first parse and leaves 10.
                    this.activity.app.currentRecord.maxGames = Integer.parseInt(maxGame);
                }
                // The result Intent carries no extras; the edited values exist only in
                // currentRecord.
                this.activity.setResult(Activity.RESULT_OK, new Intent());
                this.activity.finish();
                break;
            case 2:
                // Calendar.MONTH is zero-based, which is also what DatePickerDialog takes, so it
                // is passed unchanged.
                new DatePickerDialog(this.activity, R.style.MyDialogTheme, new StartDateListener(this.activity), this.activity.app.currentRecord.date.get(Calendar.YEAR), this.activity.app.currentRecord.date.get(Calendar.MONTH), this.activity.app.currentRecord.date.get(Calendar.DATE)).show();
                break;
            default:
                // The checkbox is set to the opposite of noMaxGame, then the max-game field is
                // updated to match.
                if (this.activity.app.currentRecord.noMaxGame) {
                    ((CheckBox) this.activity.findViewById(R.id.cbNoMaxGame)).setChecked(false);
                } else {
                    ((CheckBox) this.activity.findViewById(R.id.cbNoMaxGame)).setChecked(true);
                }
                // This listener does not change noMaxGame itself, so the checkbox state comes only
                // from the record field.
                this.activity.updateMaxGameField();
                break;
        }
    }
}
