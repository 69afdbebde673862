/*
 * Robolectric tests of saving to Data.txt. Saves run in the background while app.snackbar holds a
 * message, loadData and parseData read the file back, and saveDataFile skips the save when there
 * are no books or a save is already running. The static helpers build a sample whose names hold
 * commas and line breaks, wait for the save to end and drop in-memory state so that only the file
 * remains. SettingActivityTest uses them too. A failing write must be reported and must leave
 * saving false.
 */
package com.zenritix.cueskillrate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.Spinner;

import app.torvibex.support.GameRecord;
import app.torvibex.support.Rack;
import app.torvibex.support.RecordBook;
import app.torvibex.support.Shot;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Saving, and the save-file rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    /** One book, one record, one rack of shots 7 and 12; the names hold commas and line breaks. */
    static Globals withSample() {
        // Besides filling books, the sample sets currentShot to the last shot (12), currentRecord
        // and rack, so the state restored later can be compared by identity.
        Globals app = (Globals) RuntimeEnvironment.getApplication();
        Rack rack = new Rack();
        rack.shotLimit = 5;
        for (int points : new int[] {7, 12}) {
            Shot shot = new Shot();
            shot.points = points;
            rack.shots.add(shot);
            app.currentShot = shot;
        }
        GameRecord record = new GameRecord();
        // The CR LF in the title is expected back as a single line feed, "Night, 1\nrun", after
        // saving and loading.
        record.title = "Night, 1\r\nrun";
        record.racks.add(rack);
        RecordBook book = new RecordBook();
        book.name = "Club, A\nB";
        book.games.add(record);
        app.books.add(book);
        app.currentBook = book;
        app.currentRecord = record;
        app.rack = rack;
        return app;
    }

    /**
     * Checks the sample by value only, so it holds for objects newly read from Data.txt.
     */
    static void assertSample(Globals app) {
        assertEquals(1, app.books.size());
        assertEquals("Club, A\nB", app.books.get(0).name);
        GameRecord record = app.books.get(0).games.get(0);
        assertEquals("Night, 1\nrun", record.title);
        assertEquals(5, record.racks.get(0).shotLimit);
        assertEquals(12, record.racks.get(0).shots.get(1).points);
    }

    /** The background save ends by clearing the save message on the main looper. */
    static void awaitSave(Globals app) throws InterruptedException {
        for (int i = 0; i < 500 && app.snackbar != null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNull(app.snackbar);
        // After the message is gone, the main looper clock is moved on one second so that delayed
        // tasks posted around the save also run before the test goes on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Leaves only what the next run of the app has: Data.txt. */
    static void forget(Globals app) {
        // Data.txt on disk is left untouched, so the next load can only come from the file.
        app.books.clear();
        app.currentBook = null;
        app.currentRecord = null;
    }

    @Test
    public void aChangeIsSavedInTheBackgroundAndSurvivesARestart() throws Exception {
        Globals app = withSample();
        // Changing the sort on ListGameActivity is a change that starts a background save.
        ActivityController<ListGameActivity> screen = Robolectric.buildActivity(ListGameActivity.class).setup();
        ((Spinner) screen.get().findViewById(R.id.spSort)).setSelection(0);
        // one task at a time, so that the save's own report does not run before the check
        for (int i = 0; i < 50 && app.snackbar == null; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // The message is kept so that, after the save, the test can prove this very snackbar was
        // dismissed.
        Snackbar message = app.snackbar;
        assertTrue(message.isShownOrQueued());
        awaitSave(app);
        assertFalse(message.isShownOrQueued());

        // the process ends; the screen is rebuilt from its saved state and Data.txt
        Bundle state = new Bundle();
        // The saved bundle stands for the ended process. Rebuilding from it together with Data.txt
        // must restore currentRecord, sortMode 0 and currentShot as the second shot object of the
        // restored rack.
        screen.saveInstanceState(state);
        forget(app);
        Robolectric.buildActivity(ListGameActivity.class).setup(state);
        assertSample(app);
        assertSame(app.currentBook.games.get(0), app.currentRecord);
        assertEquals(0, app.currentRecord.sortMode);
        assertSame(app.currentRecord.racks.get(0).shots.get(1), app.currentShot);
    }

    private static void write(Globals app, ArrayList<String> lines) throws Exception {
        try (FileOutputStream out = new FileOutputStream(app.getFileStreamPath("Data.txt"))) {
            // Lines are joined with LF plus a trailing LF and written as UTF-8, and loadData then
            // runs on this thread, so its toast can be read at once.
            out.write((String.join("\n", lines) + "\n").getBytes("UTF-8"));
        }
        app.loadData();
    }

    @Test
    public void aFileThatCannotBeReadChangesNothing() throws Exception {
        Globals app = withSample();
        RecordBook book = app.currentBook;
        // No line of the built data may contain a comma, CR or LF, so the sample's names must be
        // written in an encoded form.
        ArrayList<String> lines = app.buildSaveData();
        for (String line : lines) {
            assertFalse(line, line.contains(",") || line.contains("\n") || line.contains("\r"));
        }
        ArrayList<String> bad = new ArrayList<>(lines);
        // A changed first header line makes the file unreadable and gives the msg_cant_read_file
        // toast.
        bad.set(0, "v1");
        write(app, bad);
        assertEquals(app.getString(R.string.msg_cant_read_file), ShadowToast.getTextOfLatestToast());
        bad = new ArrayList<>(lines);
        // A different second header line, and then a non-numeric book count, each make parseData
        // return false. Neither replaces the loaded book, as the assertSame shows.
        bad.set(1, "other.app");
        assertFalse(app.parseData(bad));
        bad.set(1, lines.get(1));
        bad.set(18, "x"); // the book count, after 3 header lines and the 15 of the current record
        assertFalse(app.parseData(bad));
        assertSame(book, app.books.get(0));

        // A file cut after ten lines gives the msg_load_error toast instead. The full file then
        // loads back to the sample.
        write(app, new ArrayList<>(lines.subList(0, 10)));
        assertEquals(app.getString(R.string.msg_load_error), ShadowToast.getTextOfLatestToast());
        write(app, lines);
        assertSample(app);
    }

    @Test
    public void saveDataFileSkipsWithoutBooksOrWhileSavingUntilForced() {
        Globals app = (Globals) RuntimeEnvironment.getApplication();
        File data = app.getFileStreamPath("Data.txt");
        // With no books nothing is written. With a book but no force, no file exists right after
        // the call either.
        app.saveDataFile(false);
        app.books.add(new RecordBook());
        app.saveDataFile(false);
        assertFalse(data.exists());
        // While saving is true even a forced call writes nothing. With saving false a forced call
        // has created the file by the time it returns.
        app.saving = true;
        app.saveDataFile(true);
        assertFalse(data.exists());
        app.saving = false;
        app.saveDataFile(true);
        assertTrue(data.exists());
    }

    /** Globals whose Data.txt lies on a full disk. */
    public static class FullDiskGlobals extends Globals {
        @Override
        public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
            // Writes to /dev/full on Linux fail with ENOSPC, whose message is "No space left on
            // device", so every save this application makes fails.
            return new FileOutputStream("/dev/full");
        }
    }

    @Test
    @Config(application = FullDiskGlobals.class)
    public void aSaveThatCannotBeWrittenSaysSoAndLaterSavesStillRun() throws Exception {
        Globals app = withSample();
        ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class).setup();
        // refreshView starts a save. Its failure must be shown as a toast with the error's
        // message, and saving must fall back to false so later saves are not blocked.
        app.refreshView(screen.get().findViewById(android.R.id.content));
        awaitSave(app);
        assertEquals("No space left on device", ShadowToast.getTextOfLatestToast());
        assertFalse(app.saving);
    }
}
