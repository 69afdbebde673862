package app.torvibex.support;

import android.content.Intent;
import android.view.View;

import com.zenritix.cueskillrate.BackupExActivity;
import com.zenritix.cueskillrate.R;

import util.StringUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Action 0 asks where to create a backup, 1 asks which file to restore, 2 does nothing, and any
 * other value closes the screen.
 */
public final class BackupClickListener implements View.OnClickListener {
    public final BackupExActivity activity;
    public final int action;

    public BackupClickListener(BackupExActivity backupActivity, int i) {
        this.action = i;
        this.activity = backupActivity;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int requestCode = BackupExActivity.REQUEST_CODE;
                // Locale.ENGLISH keeps the month abbreviation independent of the device language.
                // The name is the app name, "_", a four-digit year, a short month name, a
                // two-digit day, then ".txt".
                String fileName = StringUtils.concat(this.activity.getString(R.string.app_name), String.format(Locale.ENGLISH, "_%1$tY%1$tb%1$td", new Date()), ".txt");
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TITLE", fileName);
                // The chosen location is returned through the createLauncher callback, not through
                // onActivityResult.
                this.activity.createLauncher.launch(intent);
                break;
            case 1:
                int openCode = BackupExActivity.REQUEST_CODE;
                this.activity.getClass();
                Intent openIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                openIntent.addCategory("android.intent.category.OPENABLE");
                openIntent.setType("text/plain");
                this.activity.openLauncher.launch(openIntent);
                break;
            case 2:
                int exitCode = BackupExActivity.REQUEST_CODE;
                this.activity.getClass();
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
