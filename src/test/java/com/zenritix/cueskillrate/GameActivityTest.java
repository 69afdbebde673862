/*
 * Drives GameActivity on a record built in memory. open adds a book, a record and racks to the
 * Globals application and sets them as current before setting up the screen. tapRow opens an
 * InputFragment in layFragment for a row, and answer either sets its picker and confirms or
 * returns. The tests read back the Rack object, the texts and icons, the fireworks view, the timer
 * buttons and rack.lastUpdated under a moved system clock, and the keep-screen-on window flag.
 * They also check that recreating the screen restores the same rack, shot, open editor and timer.
 * waitForSave blocks until Data.txt exists and app.snackbar is null.
 */
package com.zenritix.cueskillrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import app.torvibex.support.GameRecord;
import app.torvibex.support.InputFragment;
import app.torvibex.support.Rack;
import app.torvibex.support.RecordBook;
import app.torvibex.support.Shot;

/** The rack screen, the keep-screen-on setting and rotation. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Set by open and used by waitForSave to find Data.txt and read the snackbar.
     */
    private Globals app;
    /**
     * The current rack the screen edits; tests assert on its shots and times directly.
     */
    private Rack rack;

    /** One book, one record of 5-shot racks holding the given other racks and the current rack. */
    private ActivityController<GameActivity> open(int[] other, int... points) {
        app = (Globals) RuntimeEnvironment.getApplication();
        RecordBook book = new RecordBook();
        GameRecord record = new GameRecord();
        record.shotsPerRack = 5;
        // Any other rack is added before the current one, so the current rack is always last in
        // the record.
        if (other != null) record.racks.add(rack(other));
        rack = rack(points);
        record.racks.add(rack);
        book.games.add(record);
        app.books.add(book);
        app.currentBook = book;
        app.currentRecord = record;
        // The screen is built with no intent, so it finds its rack only through these application
        // fields.
        app.rack = rack;
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    private static Rack rack(int... points) {
        Rack r = new Rack();
        // A shot limit of 5 matches the record's shotsPerRack, so five shots make the rack full.
        r.shotLimit = 5;
        for (int p : points) {
            Shot s = new Shot();
            s.points = p;
            r.shots.add(s);
        }
        return r;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static InputFragment tapRow(GameActivity a, int row) {
        // layIds maps a row index to that row's view; clicking it and idling lets the fragment
        // transaction complete before the lookup.
        a.findViewById(a.layIds[row]).performClick();
        idle();
        // A null result means no editor is open.
        return (InputFragment) a.getSupportFragmentManager().findFragmentById(R.id.layFragment);
    }

    /** Sets the picker and presses OK (or Return when points < 0). */
    private static void answer(InputFragment f, int points) {
        View v = f.requireView();
        if (points >= 0) ((MyNumberPicker) v.findViewById(R.id.npInput)).setValue(points);
        v.findViewById(points >= 0 ? R.id.btnEnd : R.id.btnReturn).performClick();
        idle();
    }

    private static String text(GameActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(GameActivity a, int id) {
        // getCreatedFromResId gives the resource the drawable came from, so icons are compared by
        // resource id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void waitForSave() throws InterruptedException {
        File data = app.getFileStreamPath("Data.txt");
        // Loops up to 200 times with 10 ms sleeps, idling each round, while the snackbar is still
        // up or the file is missing. The asserts after it fail if either condition remained.
        for (int i = 0; i < 200 && (app.snackbar != null || !data.exists()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(data.exists());
        assertNull(app.snackbar);
    }

    @Test
    public void enterShotOnTheRedRow() throws Exception {
        GameActivity a = open(null).get();
        InputFragment f = tapRow(a, 0);
        // Tapping the first row of an empty rack opens the editor for a new shot.
        assertTrue(f.isNew);
        MyNumberPicker np = f.requireView().findViewById(R.id.npInput);
        assertEquals(0, np.getMinValue());
        assertEquals(20, np.getMaxValue());
        // Return must close the editor without adding a shot.
        answer(f, -1);
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.layFragment));
        assertEquals(0, rack.shots.size());

        // The second tap adds a 7. Total and average then follow from that single shot, and the
        // average shows one decimal.
        answer(tapRow(a, 0), 7);
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.layFragment));
        assertEquals(1, rack.shots.size());
        assertEquals(7, rack.shots.get(0).points);
        assertEquals("7", text(a, R.id.tvPoint01));
        assertEquals("7", text(a, R.id.tvTotal));
        assertEquals("7.0", text(a, R.id.tvAve));
        assertEquals(R.drawable.rank_b, icon(a, R.id.ivRank));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvPoint01).getVisibility());
        waitForSave();
    }

    @Test
    public void editAnEarlierShotOnABlueRow() throws Exception {
        GameActivity a = open(null, 5, 8).get();
        InputFragment f = tapRow(a, 0);
        // An existing shot opens in edit mode, with its current 5 in the picker.
        assertFalse(f.isNew);
        assertEquals(5, ((MyNumberPicker) f.requireView().findViewById(R.id.npInput)).getValue());
        // Changing 5 to 10 replaces the shot instead of adding one, so the total becomes 10 + 8 =
        // 18.
        answer(f, 10);
        assertEquals(2, rack.shots.size());
        assertEquals(10, rack.shots.get(0).points);
        assertEquals("10", text(a, R.id.tvPoint01));
        assertEquals("18", text(a, R.id.tvTotal));
        waitForSave();
    }

    @Test
    public void fullRackPlaysTheFireworksOnce() throws Exception {
        GameActivity a = open(null, 1, 2, 3, 4).get();
        LottieAnimationView fw = a.findViewById(R.id.ltFireworks);
        // Row 4 is the fifth shot, so 1, 2, 3, 4 and 5 fill the rack and set off the fireworks.
        answer(tapRow(a, 4), 5);
        assertTrue(rack.isFull());
        assertEquals(View.VISIBLE, fw.getVisibility());
        // The window manager shows the window (left to the test under Robolectric); the
        // animation then runs frame by frame and its listener hides the view at the end.
        ViewRootImpl root = (ViewRootImpl) a.getWindow().getDecorView().getParent();
        root.dispatchAppVisibility(true);
        idle();
        assertEquals(View.GONE, fw.getVisibility());
        // The window is hidden again after the check.
        root.dispatchAppVisibility(false);
        idle();
        // After a full rack, End is shown and Rest is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnEnd).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnRest).getVisibility());

        waitForSave();
        // Reopened, the full rack only has shots to edit: no more fireworks.
        GameActivity b = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Editing a shot in an already full rack must not show the fireworks again.
        answer(tapRow(b, 0), 9);
        assertEquals(9, rack.shots.get(0).points);
        assertEquals(View.GONE, b.findViewById(R.id.ltFireworks).getVisibility());
    }

    @Test
    public void rankInfoAndMessages() {
        // Other rack 5 x 8: 40 points over 5 shots, average 8 (rank index 2, limit 9).
        GameActivity a = open(new int[]{8, 8, 8, 8, 8}).get();
        // 51 fits a rule of more than 9 over the ten shots: (40 + 51) / 10 = 9.1, while 50 would
        // give exactly 9.
        assertEquals("Next rank up needs 51 points in the next rack", text(a, R.id.tvMsgNextRankUp));
        assertEquals("You have 9 racks left, this one included", text(a, R.id.tvRemainGames));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.layRank).getVisibility());

        answer(tapRow(a, 0), 4);
        // Average 4 is rank index 1 (limit 6): 2*6-4+1 = 9 lifts it to 6.5, 2*3-4 = 2 drops it to 3.
        assertEquals("9", text(a, R.id.tvNextUp));
        assertEquals(R.drawable.rank_b, icon(a, R.id.ivRankUp));
        assertEquals("2", text(a, R.id.tvNextDown));
        assertEquals(R.drawable.rank_beg, icon(a, R.id.ivRankDown));
        assertEquals(R.drawable.rank_c, icon(a, R.id.ivRank));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layRankNext).getVisibility());
        // The rank detail area holds five child views.
        assertEquals(5, ((android.view.ViewGroup) a.findViewById(R.id.layRankDetail)).getChildCount());
    }

    @Test
    public void timerStartRestRestartEnd() {
        GameActivity a = open(null).get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnEnd).getVisibility());
        a.findViewById(R.id.btnStart).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnRest).getVisibility());
        // The shadow clock moves elapsedRealtime forward, so the five seconds count as playing
        // time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        a.findViewById(R.id.btnRest).performClick();
        // lastUpdated holds the elapsed play time in milliseconds, within a 100 ms tolerance.
        assertEquals(5000, rack.lastUpdated, 100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnReStart).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnRest).getVisibility());
        // These 60 seconds pass while resting and must not be counted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        a.findViewById(R.id.btnReStart).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.btnReStart).getVisibility());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        a.findViewById(R.id.btnEnd).performClick();
        // 5 s before the rest plus 3 s after the restart gives 8000 ms, so the minute of rest was
        // left out.
        assertEquals(8000, rack.lastUpdated, 100);
        assertTrue(rack.open);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rankAreaOpensTheRankTable() {
        GameActivity a = open(null, 4, 5).get();
        a.findViewById(R.id.layRank).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
        // The average of the 4 and 5 shots, 4.5, is passed to the rank table as the float extra
        // "ave".
        assertEquals(4.5f, next.getFloatExtra("ave", 0), 0.001f);
        // Building RankActivity from that intent checks that the screen accepts it.
        Robolectric.buildActivity(RankActivity.class, next).setup();
    }

    @Test
    public void keepScreenOnFollowsTheBackLightSetting() {
        ActivityController<GameActivity> c = open(null);
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // backLight starts true, so the keep-screen-on flag is set when the screen first shows.
        assertTrue(app.backLight);
        assertEquals(flag, c.get().getWindow().getAttributes().flags & flag);
        app.backLight = false;
        // The setting is applied again on resume, so pausing and resuming clears the flag.
        c.pause().resume();
        assertEquals(0, c.get().getWindow().getAttributes().flags & flag);
    }

    @Test
    public void rotationFindsTheSameRackShotAndTimer() throws Exception {
        ActivityController<GameActivity> c = open(null);
        c.get().findViewById(R.id.btnStart).performClick();
        // The start time is noted so the timer can be checked after recreation against the whole
        // elapsed time.
        long started = SystemClock.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        answer(tapRow(c.get(), 0), 7);
        answer(tapRow(c.get(), 1), 6);
        waitForSave();
        // Leaves the editor open on the first shot, so recreation must bring back both the
        // fragment and app.currentShot.
        tapRow(c.get(), 0);     // editing shot 1 when the screen turns

        c.recreate();
        idle();
        GameActivity a = c.get();
        assertEquals(2, app.rack.shots.size());
        // After recreation, the current shot is still the first shot object, not a new one.
        assertSame(app.rack.shots.get(0), app.currentShot);
        assertEquals("6", text(a, R.id.tvPoint02));
        InputFragment f = (InputFragment) a.getSupportFragmentManager().findFragmentById(R.id.layFragment);
        // Answering the restored editor edits shot 1, so the count stays at two.
        answer(f, 3);
        assertEquals(2, app.rack.shots.size());
        assertEquals(3, app.rack.shots.get(0).points);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        a.findViewById(R.id.btnRest).performClick();
        // 2 s before recreation and 3 s after must add up, so the running timer survives the
        // recreation.
        assertEquals(SystemClock.elapsedRealtime() - started, app.rack.lastUpdated, 100);
        waitForSave();
    }
}
