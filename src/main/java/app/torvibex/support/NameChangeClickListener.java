/*
 * Click handler for the name-change screen. idx 0 returns the EditText contents under strName with
 * RESULT_OK and finishes. Any other idx finishes without setting a result.
 */
package app.torvibex.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenritix.cueskillrate.ChangeNameActivity;
import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.R;

public final class NameChangeClickListener implements View.OnClickListener {

    public final int idx;
    public final ChangeNameActivity activity;

    public NameChangeClickListener(ChangeNameActivity activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (idx) {
            case 0: {
                // Every case ignores a tap that Globals.isClickBlocked flags.
                if (Globals.isClickBlocked()) break;

                EditText etName = activity.findViewById(R.id.etName);
                Intent dataInt = new Intent();
                // The text goes back as typed, with no trimming, and an empty field is passed on
                // as it is.
                dataInt.putExtra("strName", etName.getText().toString());
                activity.setResult(Activity.RESULT_OK, dataInt);
                activity.finish();
                break;
            }
            case 1: {
                if (Globals.isClickBlocked()) break;
                // Without a setResult call the caller receives the activity's default
                // RESULT_CANCELED.
                activity.finish();
                break;
            }
            default: {
                if (Globals.isClickBlocked()) break;
                activity.finish();
                break;
            }
        }
    }
}
