/*
 * Drives BackupExActivity through Robolectric. pick opens the screen, presses a button and checks
 * the action of the picker intent the screen starts. It then hands back a file the test created,
 * as if the user had chosen it. A backup must write exactly the text that backupText builds from
 * the app's save lines. A restore must load that text back and keep it after a reload, while a
 * file without the app-name prefix is refused and the loaded books are left alone.
 */
package com.zenritix.cueskillrate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.torvibex.support.RecordBook;

import codec.TextCodec;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Backup and restore, answering the document pickers with a file the test made. */
@RunWith(RobolectricTestRunner.class)
public class BackupExActivityTest {

    private static BackupExActivity pick(int button, String action, File file) {
        BackupExActivity screen = Robolectric.buildActivity(BackupExActivity.class).setup().get();
        screen.findViewById(button).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, picker.getAction());
        // The picked file is returned as a file Uri with RESULT_OK, the same shape a document
        // picker's answer has.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling the main looper runs the work the result posted, so the file has been read or
        // written before pick returns.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** What a backup of the app's current data holds. */
    private static String backupText(Globals app) {
        // The app name goes in front of the comma-joined save lines before TextCodec.convert, so a
        // restore can tell this app's backups from other files.
        return TextCodec.convert(app.getString(R.string.app_name) + String.join(",", app.buildSaveData()));
    }

    private static File file(Globals app, String text) throws Exception {
        File file = File.createTempFile("backup", ".txt", app.getCacheDir());
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void backupWritesTheEncodedSaveLines() throws Exception {
        Globals app = SaveDataTest.withSample();
        // The file starts empty, so everything compared afterwards was written by the backup.
        File file = file(app, "");
        BackupExActivity screen = pick(R.id.btnBackup, Intent.ACTION_CREATE_DOCUMENT, file);
        assertEquals(backupText(app), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restoreTakesOnlyABackupOfThisApp() throws Exception {
        Globals app = SaveDataTest.withSample();
        File backup = file(app, backupText(app));
        SaveDataTest.forget(app);
        // An extra empty book makes the in-memory data differ from the backup, so the following
        // assertSample shows the restore replaced it.
        app.books.add(new RecordBook());
        BackupExActivity screen = pick(R.id.btnRestore, Intent.ACTION_OPEN_DOCUMENT, backup);
        assertEquals(app.getString(R.string.msg_restore2), ShadowToast.getTextOfLatestToast());
        SaveDataTest.assertSample(app);
        assertTrue(screen.isFinishing());
        // Once the save has finished, loadData reloads the data and the sample is checked again,
        // so the restored data must have been written out and not only held in memory.
        SaveDataTest.awaitSave(app);
        SaveDataTest.forget(app);
        app.loadData();
        SaveDataTest.assertSample(app);

        RecordBook book = app.books.get(0);
        // Plain text without the app-name prefix is the foreign file.
        pick(R.id.btnRestore, Intent.ACTION_OPEN_DOCUMENT, file(app, "Some other notes"));
        assertEquals(app.getString(R.string.msg_restore3), ShadowToast.getTextOfLatestToast());
        // The rejected restore must leave the same book object in place and the list at one entry.
        assertSame(book, app.books.get(0));
        assertEquals(1, app.books.size());
    }
}
