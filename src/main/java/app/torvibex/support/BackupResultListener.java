/*
 * Receives the results of the document pickers for backup and restore; the action code picks
 * which. Action 0 takes the app's save lines from buildSaveData, escapes commas, and joins the
 * lines. It then prefixes the app name, passes the string through TextCodec.convert, writes the
 * bytes to the chosen document and finishes the activity. Any other action reads the chosen
 * document and runs the same TextCodec.convert on it. It checks for the app-name prefix, then
 * splits and unescapes the rest, hands it to parseData and starts a BackgroundTask with forceSave
 * set. Both paths do nothing unless the picker returns RESULT_OK.
 */
package app.torvibex.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import codec.TextCodec;
import task.TaskListener;

import com.zenritix.cueskillrate.BackupExActivity;
import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class BackupResultListener implements ActivityResultCallback {
    /**
     * The activity supplies the shared app object, the content resolver, strings and views for
     * both paths.
     */
    public final BackupExActivity activity;
    /**
     * 0 selects the save path; any other value selects restore.
     */
    public final int action;
    public BackupResultListener(BackupExActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(Object result) {
        switch (action) {
            case 0:
                // The callback is declared without a type argument, so the result arrives as
                // Object and is cast. Any other result type would throw ClassCastException.
                ActivityResult activityResult = (ActivityResult) result;
                // A cancelled picker leaves everything unchanged.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent resultData = activityResult.getData();
                    // If the picker returns no Intent, nothing is written and the activity stays
                    // open.
                    if (resultData != null) {
                        Uri uri = resultData.getData();
                        String saveLines = "";
                        ArrayList<String> lines = new ArrayList();
                        // Entries are joined with commas, so commas inside an entry are escaped
                        for (String line : this.activity.app.buildSaveData()) {
                            // For example, the entry "a,b" becomes "a@CoMMa@b".
                            lines.add(line.replaceAll(",", "@CoMMa@"));
                        }
                        // Each entry is followed by a comma, and the last one is cut off below.
                        // For example, [a, b] gives "a,b," and then "a,b".
                        for (String s2 : lines) {
                            saveLines = saveLines + s2 + ",";
                        }
                        // This needs at least one save line. With none, saveLines is empty and
                        // substring(0, -1) throws StringIndexOutOfBoundsException.
                        final String out = saveLines.substring(0, saveLines.length() - 1);
                        // The app name is put in front of the data so that the restore path can
                        // recognise the file.
                        final String outE = TextCodec.convert(this.activity.getString(R.string.app_name) + out);
                        try {
                            // openOutputStream may return null, in which case nothing is written
                            // and no error is shown.
                            OutputStream stream = this.activity.getContentResolver().openOutputStream(uri);
                            if (stream != null) {
                                // This works like try-with-resources. On a write failure the
                                // stream is closed, any close failure is attached as suppressed,
                                // and the original is rethrown to the outer catch.
                                try {
                                    // getBytes uses the platform default charset.
                                    stream.write(outE.getBytes());
                                } catch (Throwable throwable) {
                                    try {
                                        stream.close();
                                    } catch (Throwable throwable1) {
                                        throwable.addSuppressed(throwable1);
                                    }
                                    throw throwable;
                                }
                            }
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (Exception e) {
                            // A write error is printed and shown; the activity still finishes below.
                            e.printStackTrace();
                            Toast.makeText(this.activity.app, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        this.activity.finish();
                    }
                }
                break;
            default:
                ActivityResult result2 = (ActivityResult) result;
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    Intent resultData2 = result2.getData();
                    String jsonStr2 = "";
                    // A missing Intent or a read failure leaves jsonStr2 as the empty string, and
                    // it is still passed to convert.
                    if (resultData2 != null) {
                        Uri uri2 = resultData2.getData();
                        try {
                            jsonStr2 = this.activity.readAll(uri2);
                        } catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    String out2 = TextCodec.convert(jsonStr2);
                    String appName = this.activity.getString(R.string.app_name);
                    int l = appName.length();
                    // Text shorter than the app name gives an empty prefix, so it fails the
                    // comparison instead of throwing in substring. For example, a 5-character app
                    // name and 3-character text give "".
                    String outFile = out2.length() >= l ? out2.substring(0, l) : "";
                    String dataStr = "";
                    if (appName.equals(outFile)) {
                        dataStr = out2.substring(l);
                    }
                    // A file with the right prefix but nothing after it also counts as invalid,
                    // because dataStr stays empty.
                    if (!dataStr.equals("")) {
                        ArrayList<String> backupLines = new ArrayList();
                        ArrayList<String> nLines = new ArrayList();
                        // The limit -1 keeps trailing empty entries. For example, "a,b,," splits
                        // to ["a", "b", "", ""].
                        for (String part : dataStr.split(",", -1)) {
                            nLines.add(part);
                        }
                        for (String line : nLines) {
                            // This undoes the save-side escaping; for example, "a@CoMMa@b" becomes
                            // "a,b".
                            backupLines.add(line.replaceAll("@CoMMa@", ","));
                        }
                        // parseData receives the unescaped entries in file order.
                        this.activity.app.parseData(backupLines);
                        Globals app3 = this.activity.app;
                        String text = this.activity.getResources().getString(R.string.msg_restore2);
                        Toast rMsg = Toast.makeText(app3, text, Toast.LENGTH_SHORT);
                        rMsg.setGravity(Gravity.CENTER, 0, 0);
                        rMsg.show();
                        Globals innerApp = this.activity.app;
                        innerApp.showSaveMessage(this.activity.findViewById(android.R.id.content));
                        TaskListener listener = new TaskListener(innerApp);
                        // forceSave is set before the background task starts, and TaskListener
                        // is attached as the task's listener.
                        innerApp.forceSave = true;
                        BackgroundTask bg = new BackgroundTask();
                        bg.listener = listener;
                        // The background task is handed the app object itself.
                        bg.execute(innerApp);
                        this.activity.finish();
                    } else {
                        Globals app4 = this.activity.app;
                        String text2 = this.activity.getString(R.string.msg_restore3);
                        Toast rMsg2 = Toast.makeText(app4, text2, Toast.LENGTH_SHORT);
                        rMsg2.setGravity(Gravity.CENTER, 0, 0);
                        rMsg2.show();
                    }
                }
                break;
        }
    }
}
