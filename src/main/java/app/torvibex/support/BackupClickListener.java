/*
 * Handles clicks on the backup screen by an action code chosen at construction. Code 0 starts a
 * system create-document picker for a new plain-text file. Code 1 starts an open-document picker
 * for a plain-text file. Code 2 does nothing, and any other code closes the activity. The picker
 * results are delivered to the callbacks registered on the activity's createLauncher and
 * openLauncher.
 */
package app.torvibex.support;

import android.content.Intent;
import android.view.View;

import com.zenritix.cueskillrate.BackupExActivity;
import com.zenritix.cueskillrate.R;

import java.util.Date;
import java.util.Locale;

public final class BackupClickListener implements View.OnClickListener {
    public final BackupExActivity activity;
    public final int action;

    public BackupClickListener(BackupExActivity backupActivity, int action) {
        this.action = action;
        this.activity = backupActivity;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The suggested name is the app name plus the current date in English form, year,
                // abbreviated month and two-digit day. For example, app name X on the 5th of March
                // gives X_yyyyMar05.txt.
                String fileName = this.activity.getString(R.string.app_name) + String.format(Locale.ENGLISH, "_%1$tY%1$tb%1$td", new Date()) + ".txt";
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                this.activity.createLauncher.launch(intent);
                break;
            case 1:
                Intent openIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                openIntent.addCategory(Intent.CATEGORY_OPENABLE);
                openIntent.setType("text/plain");
                this.activity.openLauncher.launch(openIntent);
                break;
            case 2:
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
