/*
 * Robolectric tests of RecordActivity, the list of the current book's game records. Each test puts
 * a fresh current book into the shared Globals through start(), builds the screen and lays out its
 * RecyclerView by hand so that rows exist as children. Helpers tap views, read row texts, follow
 * started activities and feed results back. Results are checked in the list, in the application's
 * currentBook and currentRecord and, for changes that persist, in Data.txt once app.snackbar is
 * cleared. Every tap zeroes Globals.lastClickTime and idles the main looper, so posted work has
 * run before any assertion.
 */
package com.zenritix.cueskillrate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.torvibex.support.GameRecord;
import app.torvibex.support.Rack;
import app.torvibex.support.RecordBook;
import app.torvibex.support.Shot;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The records screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    /**
     * The application object the screens read currentBook and currentRecord from, so changes made
     * here are visible to them and the reverse.
     */
    private final Globals app = (Globals) RuntimeEnvironment.getApplication();
    private RecordActivity screen;
    private RecyclerView list;

    /**
     * Builds a record with a single rack whose shot limit is 5 and one shot per points value
     * given. With no values the rack stays empty.
     */
    private static GameRecord record(String title, int... points) {
        GameRecord record = new GameRecord();
        record.title = title;
        Rack rack = new Rack();
        rack.shotLimit = 5;
        for (int p : points) {
            Shot shot = new Shot();
            shot.points = p;
            rack.shots.add(shot);
        }
        record.racks.add(rack);
        return record;
    }

    /**
     * The book is made current and added to books before the activity is built, so the screen's
     * creation already sees these records. The list is laid out at once so row children can be
     * read.
     */
    private void start(GameRecord... records) {
        app.currentBook = new RecordBook();
        app.books.add(app.currentBook);
        app.currentBook.games.addAll(Arrays.asList(records));
        screen = Robolectric.buildActivity(RecordActivity.class).setup().get();
        list = screen.findViewById(R.id.rvListCustom);
        layout();
    }

    /**
     * Runs posted work first so the adapter holds its latest data, then measures and lays out the
     * list at a fixed 720 by 1000 pixels so that getChildAt returns row views.
     */
    private void layout() {
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
    }

    /**
     * The row argument is a child index of the laid-out list, not an adapter position.
     */
    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    /**
     * Zeroes Globals.lastClickTime so every tap starts from the same recorded time, whatever
     * earlier taps did, then idles the looper so the click's follow-up work has run.
     */
    private void tap(View view) {
        Globals.lastClickTime = 0;
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so calls must
     * follow the order in which the screen started them.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the background save, then returns the lines of Data.txt. */
    private List<String> saved() throws Exception {
        // Polls up to 500 times at 10 ms, about five seconds. It idles the main looper on each
        // pass so the end of the save, posted there, can clear app.snackbar. If it never clears,
        // the assertNull below fails the test.
        for (int i = 0; i < 500 && app.snackbar != null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNull(app.snackbar);
        // Whole lines are returned, so contains("Gamma") holds only when a title sits on a line of
        // its own.
        return Files.readAllLines(app.getFileStreamPath("Data.txt").toPath());
    }

    private void answer(int button) {
        // Checks that the latest dialog is the delete question before pressing a button, then lays
        // the list out again so that a removed row is gone from the children.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_delete), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        layout();
    }

    /**
     * Alpha is compared with zero tolerance, so the row must hold exactly 0.4f or 1f.
     */
    private void assertRank(int row, float alpha, int visibility) {
        assertEquals(alpha, view(row, R.id.ivRank).getAlpha(), 0);
        assertEquals(visibility, view(row, R.id.layRankDetail).getVisibility());
    }

    @Test
    public void listShowsOneRowPerRecord() {
        GameRecord alpha = record("Alpha", 8, 8, 8, 8, 8);
        // The expected "2024-03-05" shows that the month passed to set counts from zero, so 2 is
        // March.
        alpha.date.set(2024, 2, 5);
        GameRecord open = record("Open", 16, 16, 16, 16, 17);
        // The record with no game limit is expected to show a plain rack count "1" and a rank at
        // full alpha, unlike the two limited records.
        open.noMaxGame = true;
        start(alpha, record("Beta", 3), open);
        assertEquals(3, list.getChildCount());
        assertEquals("Alpha", text(0, R.id.tvTitle));
        assertEquals("2024-03-05", text(0, R.id.tvDate));
        assertEquals("8.0", text(0, R.id.tvAve));
        assertEquals("1/10", text(0, R.id.tvRack));
        // The icon is matched by the resource id its drawable was created from, taken from
        // Globals.rankIcons.
        assertEquals(Globals.rankIcons[2], shadowOf(((ImageView) view(0, R.id.ivRank)).getDrawable()).getCreatedFromResId());
        assertRank(0, 0.4f, View.VISIBLE);
        assertEquals("0/10", text(1, R.id.tvRack));
        // Beta has one 3-point shot: its rack shows "0/10" and its rank detail is INVISIBLE, which
        // keeps its space, not GONE.
        assertRank(1, 0.4f, View.INVISIBLE);
        assertEquals("1", text(2, R.id.tvRack));
        assertRank(2, 1f, View.VISIBLE);
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void newRecordOkGoesFirstAndOpensBackCancels() {
        start(record("Old", 5));
        // The form is built from the very intent the screen started, so receiveResult below
        // matches the screen's request.
        tap(screen.findViewById(R.id.fabAdd));
        Intent intent = next(NewRecordActivity.class);
        NewRecordActivity form = Robolectric.buildActivity(NewRecordActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.etName)).setText("Night");
        ((EditText) form.findViewById(R.id.etMaxGame)).setText("x");
        ((Spinner) form.findViewById(R.id.spGameMode)).setSelection(0);
        // The max-games field holds the non-numeric "x", yet the created record is expected to end
        // with maxGames 10 and shotsPerRack 5. Tapping tvNoMaxGame is what sets noMaxGame.
        tap(form.findViewById(R.id.tvNoMaxGame));
        tap(form.findViewById(R.id.tvCalStart));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero here as well: month 0 is shown as "2023-01-02".
        picker.updateDate(2023, 0, 2);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2023-01-02", ((TextView) form.findViewById(R.id.tvCalStart)).getText().toString());
        tap(form.findViewById(R.id.btnOk));
        assertTrue(form.isFinishing());
        // Passing the form's own result code and data back makes the screen insert the new record
        // at index 0 and then open it in ListGameActivity.
        shadowOf(screen).receiveResult(intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        GameRecord made = app.currentBook.games.get(0);
        assertEquals("Night", made.title);
        assertEquals(10, made.maxGames);
        assertEquals(5, made.shotsPerRack);
        assertTrue(made.noMaxGame);
        next(ListGameActivity.class);

        tap(screen.findViewById(R.id.fabAdd));
        intent = next(NewRecordActivity.class);
        form = Robolectric.buildActivity(NewRecordActivity.class, intent).setup().get();
        // Back finishes the form with null data. The book keeps its two records and no activity is
        // started.
        tap(form.findViewById(R.id.btnBack));
        assertTrue(form.isFinishing());
        shadowOf(screen).receiveResult(intent, shadowOf(form).getResultCode(), null);
        assertEquals(2, app.currentBook.games.size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rowTapOpensRecordAndReturnRefreshes() throws Exception {
        start(record("Alpha", 5), record("Beta", 6));
        // Tapping the second row makes its record current and opens ListGameActivity.
        tap(list.getChildAt(1));
        assertSame(app.currentBook.games.get(1), app.currentRecord);
        Intent intent = next(ListGameActivity.class);
        // The title is changed outside the screen. Even a cancelled result must make the list
        // redraw and the save write "Gamma" to Data.txt.
        app.currentRecord.title = "Gamma";
        shadowOf(screen).receiveResult(intent, Activity.RESULT_CANCELED, null);
        layout();
        assertEquals("Gamma", text(1, R.id.tvTitle));
        assertTrue(saved().contains("Gamma"));
    }

    @Test
    public void deleteAsksYesRemovesNoKeeps() throws Exception {
        start(record("Alpha", 5), record("Beta", 6));
        tap(view(1, R.id.btnDelete));
        // The first answer is no and both rows stay. The second answer is yes and removes Beta,
        // which the saved file must no longer contain.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getChildCount());
        tap(view(1, R.id.btnDelete));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getChildCount());
        assertEquals("Alpha", text(0, R.id.tvTitle));
        List<String> lines = saved();
        assertTrue(lines.contains("Alpha"));
        assertFalse(lines.contains("Beta"));
    }

    @Test
    public void recreationWithNoRecordOpenKeepsTheDeleteQuestion() {
        start(record("Alpha", 5), record("Beta", 6));
        // With no record open, the pending delete must survive recreate(): the yes given
        // afterwards still removes the second record chosen before it.
        app.currentRecord = null;
        tap(view(1, R.id.btnDelete));
        screen.recreate();
        shadowOf(getMainLooper()).idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, app.currentBook.games.size());
        assertEquals("Alpha", app.currentBook.games.get(0).title);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both now, so each event is a fresh single-pointer touch at
        // (x, y) on the list.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Presses the first row at x (10 is its drag handle), optionally long-presses it, drags it down a row and drops it. */
    private void drag(float x, boolean longPress) {
        // With row height h, the press starts at h/2 and moves in six steps of h/4, ending at h/2
        // + 6h/4 = 2h, the lower edge of the second row, where it is released.
        float height = list.getChildAt(0).getHeight();
        touch(MotionEvent.ACTION_DOWN, x, height / 2);
        if (longPress) {
            list.getChildAt(0).performLongClick();
        }
        for (int i = 1; i <= 6; i++) {
            touch(MotionEvent.ACTION_MOVE, x, height / 2 + i * height / 4);
        }
        touch(MotionEvent.ACTION_UP, x, height * 2);
        layout();
    }

    @Test
    public void dragHandleMovesRecordInBook() throws Exception {
        GameRecord alpha = record("Alpha", 5);
        GameRecord beta = record("Beta", 6);
        start(alpha, beta, record("Gamma", 7));
        // At x = 10, on the drag handle, a drag without a long press is enough. Only the first two
        // positions are checked, and the saved lines must list Beta before Alpha.
        drag(10, false);
        assertEquals(Arrays.asList(beta, alpha), app.currentBook.games.subList(0, 2));
        List<String> lines = saved();
        assertTrue(lines.indexOf("Beta") < lines.indexOf("Alpha"));
    }

    @Test
    public void longPressDragsAndDroppedRowsKeepTheirOwnRecord() {
        GameRecord alpha = record("Alpha", 5);
        GameRecord beta = record("Beta", 6);
        start(alpha, beta);
        // At x = 300, away from the handle, the drag must begin with a long press.
        drag(300, true);
        assertEquals(Arrays.asList(beta, alpha), app.currentBook.games);
        // After the drop the moved row's foreground is back at full alpha. Its delete button
        // records the row's new position 1, and tapping row 0 opens Beta, so each moved row holder
        // is bound to its new record.
        assertEquals(1f, view(1, R.id.layForeground).getAlpha(), 0);
        tap(view(1, R.id.btnDelete));
        assertEquals(1, screen.selectedPosition);
        tap(list.getChildAt(0));
        assertSame(beta, app.currentRecord);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentButtonOnlyInEea() {
        start();
        next(ConsentActivity.class);
        View consent = screen.findViewById(R.id.btnConsent);
        assertEquals(View.VISIBLE, consent.getVisibility());
        tap(consent);
        assertTrue(next(ConsentActivity.class).getBooleanExtra("isReset", false));
    }

    @Test
    public void menuTogglesAndEachEntryStarts() {
        start();
        View review = screen.findViewById(R.id.layReviewMain);
        // btnMenu shows the menu containing layReviewMain and tapping vwMenu hides it. Outside the
        // EEA locale the consent button stays GONE.
        tap(screen.findViewById(R.id.btnMenu));
        assertEquals(View.VISIBLE, review.getVisibility());
        tap(screen.findViewById(R.id.vwMenu));
        assertEquals(View.GONE, review.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnConsent).getVisibility());

        tap(screen.findViewById(R.id.ivIcon));
        next(AboutActivity.class);
        // The rating-system text starts a web search for "Cue Skill Rate" and the help entry
        // starts a VIEW intent.
        tap(screen.findViewById(R.id.tvTorviBexRaitingSystem));
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("Cue Skill Rate", search.getStringExtra("query"));
        tap(screen.findViewById(R.id.layHelpMain));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        // With checkActivities(true), Robolectric makes starting an intent that no activity
        // resolves throw. The review entry then shows the can_not_open toast and still closes the
        // menu.
        shadowOf(app).checkActivities(true);
        tap(screen.findViewById(R.id.btnMenu));
        tap(review);
        assertEquals(app.getString(R.string.can_not_open), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, review.getVisibility());
        shadowOf(app).checkActivities(false);

        tap(screen.findViewById(R.id.laySettingMain));
        Intent settings = next(SettingActivity.class);
        // The book is swapped while settings is open. The returned result, even when cancelled,
        // must make the list show the new book's record.
        app.currentBook = new RecordBook();
        app.currentBook.games.add(record("New", 1));
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        layout();
        assertEquals("New", text(0, R.id.tvTitle));
    }
}
