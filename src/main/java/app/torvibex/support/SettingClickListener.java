/*
 * Click handler for the settings screen. idx 0 closes it, 1 opens the backup screen for a result,
 * and any other idx asks for confirmation before initializing all data. Case 1 and the default
 * ignore taps that Globals.isClickBlocked flags; closing never checks it.
 */
package app.torvibex.support;

import android.content.Intent;
import android.view.View;

import com.zenritix.cueskillrate.BackupExActivity;
import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.R;
import com.zenritix.cueskillrate.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {

    public final int idx;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (idx) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                if (Globals.isClickBlocked()) break;

                Intent intentBackup = new Intent(activity.getApplicationContext(), BackupExActivity.class);
                intentBackup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // REQUEST_CODE identifies the backup screen's return in the activity's
                // onActivityResult.
                activity.startActivityForResult(intentBackup, BackupExActivity.REQUEST_CODE);
                break;
            }
            default: {
                if (Globals.isClickBlocked()) break;

                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
                dialog.setTitle(activity.getString(R.string.initialize_data));
                dialog.setMessage(activity.getString(R.string.msg_inisialize_all_data));
                // The confirmation reports back to the activity, which is set as the dialog's
                // listener; requestCode 5003 lets it tell this confirmation apart from others.
                dialog.requestCode = 5003;
                dialog.listener = activity;
                dialog.show(activity.getSupportFragmentManager());
                break;
            }
        }
    }
}
