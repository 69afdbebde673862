/*
 * Drives ListGameActivity on a record named "Night" built in memory. open builds the record with
 * its racks and a book, puts them on the Globals application and sets up the screen. The tests
 * read the header and the RecyclerView rows, add, open and delete racks, sort and rename. They
 * receive activity results from the screens it starts and read Data.txt back through saved. The
 * last test checks GameRecord's rules for game count, average and finishing without any screen.
 */
package com.zenritix.cueskillrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.torvibex.support.GameItemViewHolder;
import app.torvibex.support.GameRecord;
import app.torvibex.support.Rack;
import app.torvibex.support.RecordBook;
import app.torvibex.support.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The record screen, its racks, rename and the rank table. */
@RunWith(RobolectricTestRunner.class)
public class ListGameActivityTest {
    /**
     * Set by each open call; later calls in the same test add another book to the same
     * application.
     */
    private Globals app;
    /**
     * The screen most recently built by open; the helpers below read it.
     */
    private ListGameActivity act;

    private static Rack rack(GameRecord r, int... points) {
        Rack rack = new Rack();
        rack.shotLimit = 5;
        // The number is the rack's index in the record before it is added, starting at 0; the rows
        // show it plus one.
        rack.number = r.racks.size();
        for (int p : points) {
            Shot s = new Shot();
            s.points = p;
            rack.shots.add(s);
        }
        r.racks.add(rack);
        return rack;
    }

    /** A record "Night" of 5 shots a rack, the given max games and racks, opened on the screen. */
    private GameRecord open(int maxGames, boolean noMax, int[]... racks) {
        app = (Globals) RuntimeEnvironment.getApplication();
        GameRecord r = new GameRecord();
        r.title = "Night";
        r.shotsPerRack = 5;
        r.maxGames = maxGames;
        r.noMaxGame = noMax;
        for (int[] points : racks) rack(r, points);
        RecordBook book = new RecordBook();
        book.games.add(r);
        app.books.add(book);
        app.currentBook = book;
        app.currentRecord = r;
        // The screen is built with no intent, so it finds the record only through currentRecord.
        act = Robolectric.buildActivity(ListGameActivity.class).setup().get();
        return r;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private GameItemViewHolder row(int i) {
        RecyclerView rv = act.findViewById(R.id.rvListGame);
        // Rows are bound only when the RecyclerView is laid out, so it is measured and laid out at
        // 720 by 1200 before a holder is looked up.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1200);
        return (GameItemViewHolder) rv.findViewHolderForAdapterPosition(i);
    }

    /** The rack numbers as the rows show them, top to bottom. */
    private String rowIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < app.currentRecord.racks.size(); i++) ids.append(row(i).idView.getText());
        return ids.toString();
    }

    /** Waits for the background save and reads Data.txt back; returns the saved current record. */
    private GameRecord saved() throws InterruptedException {
        File data = app.getFileStreamPath("Data.txt");
        // Waits up to 300 times 10 ms for the file to exist and for app.saving to clear.
        for (int i = 0; i < 300 && !(data.exists() && !app.saving); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(data.exists());
        app.loadData();
        return app.currentRecord;
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void headerShowsNameCountAverageAndDimmedRank() {
        open(3, false, new int[]{10, 10, 10, 10, 10}, new int[]{5});
        assertEquals("Night", text(R.id.tvTitle));
        // Only the full rack counts as a game; the one-shot rack does not.
        assertEquals("1", text(R.id.tvCntGame));
        assertEquals("/3", text(R.id.tvCntGameMax));
        assertEquals(View.VISIBLE, act.findViewById(R.id.layCnt).getVisibility());
        // layPage has one child per maximum game, three here.
        assertEquals(3, ((android.view.ViewGroup) act.findViewById(R.id.layPage)).getChildCount());
        // (50 + 5) / 6 = 9.1666..., shown to one decimal as 9.2, so the partial rack's shot is
        // included.
        assertEquals("9.2", text(R.id.tvAve));
        // With one of three games played, the rank is shown dimmed at 0.4 alpha.
        assertEquals(0.4f, act.findViewById(R.id.ivRank).getAlpha(), 0.01f);
        assertEquals(5, ((android.view.ViewGroup) act.findViewById(R.id.layRankDetail)).getChildCount());

        // With noMaxGame set, the game counter is hidden and so is the rank icon.
        open(1, true);
        assertEquals(View.GONE, act.findViewById(R.id.layCnt).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.ivRank).getVisibility());
    }

    @Test
    public void rowsShowTheRacks() {
        open(10, false, new int[]{10, 10, 10, 10, 9}, new int[]{4, 6});
        // Rows list the newest rack first, so the first rack added sits at position 1 and shows
        // number 1.
        GameItemViewHolder full = row(1);
        assertEquals("1", full.idView.getText().toString());
        assertEquals("9", full.rackViews[4].getText().toString());
        // rackViews[5] is a sixth cell, hidden because a rack here holds five shots.
        assertEquals(View.GONE, full.rackViews[5].getVisibility());
        assertEquals("49", full.totalView.getText().toString());
        assertEquals("9.8", full.aveView.getText().toString());
        assertEquals(1f, full.rankIcon.getAlpha(), 0.01f);
        GameItemViewHolder part = row(0);
        assertEquals("2", part.idView.getText().toString());
        // A rack that is not full shows no total and a dimmed rank.
        assertEquals("", part.totalView.getText().toString());
        assertEquals(0.4f, part.rankIcon.getAlpha(), 0.01f);
    }

    @Test
    public void addARackPlaysItAndHidesTheButtonAtTheMaximum() throws Exception {
        GameRecord r = open(1, false);
        act.fabAdd.performClick();
        assertEquals(1, r.racks.size());
        assertSame(r.racks.get(0), app.rack);
        // The new rack takes its shot limit from the record's shotsPerRack.
        assertEquals(5, app.rack.shotLimit);
        Intent game = next(GameActivity.class);

        // The five 8-point shots come from a throwaway record, since the rack helper needs one to
        // add to.
        app.rack.shots.addAll(rack(new GameRecord(), 8, 8, 8, 8, 8).shots);
        // Returning RESULT_OK from the rack screen makes the list refresh its header from the
        // filled rack.
        shadowOf(act).receiveResult(game, Activity.RESULT_OK, null);
        assertEquals("1", text(R.id.tvCntGame));
        assertEquals("8.0", text(R.id.tvAve));
        // The one allowed game is now played, so the rank shows at full alpha.
        assertEquals(1f, act.findViewById(R.id.ivRank).getAlpha(), 0.01f);
        assertEquals(View.GONE, act.fabAdd.getVisibility());
        assertEquals(5, saved().racks.get(0).shots.size());

        // With noMaxGame set, a full rack does not hide the add button.
        open(1, true, new int[]{8, 8, 8, 8, 8});
        assertEquals(View.VISIBLE, act.fabAdd.getVisibility());
    }

    @Test
    public void rackScreenRebuiltRightAfterAddShowsTheNewRack() {
        GameRecord r = open(10, false, new int[]{8});
        r.sortMode = 0;
        // The record is saved before the add, so the add's own change is what the rebuilt rack
        // screen has to find.
        app.saveDataFile(false);
        act.fabAdd.performClick();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next(GameActivity.class))
                .setup().recreate().get();
        assertEquals("2", ((TextView) game.findViewById(R.id.tvId)).getText().toString());
        assertEquals(2, app.currentRecord.racks.size());
        assertTrue(app.rack.shots.isEmpty());
    }

    @Test
    public void tapARowOpensItsRack() {
        GameRecord r = open(10, false, new int[]{1}, new int[]{2}, new int[]{3});
        row(1).itemView.performClick();
        // With three racks listed newest first, row 1 is the middle rack, which is also
        // r.racks.get(1).
        assertSame(r.racks.get(1), app.rack);
        assertEquals(1, app.rack.number);
        assertEquals(1, act.position);
        next(GameActivity.class);
    }

    private void answerDelete(int row, int button) {
        row(row).deleteButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void deleteARackAsksThenRemovesAndRenumbers() throws Exception {
        GameRecord r = open(10, false, new int[]{1}, new int[]{2}, new int[]{3});
        answerDelete(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, r.racks.size());

        answerDelete(1, DialogInterface.BUTTON_POSITIVE);
        // Deleting the middle row leaves two racks, renumbered to show 2 and 1.
        assertEquals("21", rowIds());
        // The record's own list follows the row order, so its first entry is the rack that held 3.
        assertEquals(3, r.racks.get(0).shots.get(0).points);
        // Reading Data.txt back confirms the deletion was saved.
        assertEquals(2, saved().racks.size());
    }

    @Test
    public void sortSpinnerReordersTheRows() {
        open(10, false, new int[]{4, 4, 4, 4, 4}, new int[]{10, 10, 10, 10, 10}, new int[]{7});
        // Racks numbered 1, 2 and 3 average 4, 10 and 7, and the default order lists them newest
        // first.
        assertEquals("321", rowIds());
        Spinner sp = act.findViewById(R.id.spSort);
        String[] expected = {"123", "321", "231", "132"};
        // Index 0 sorts by number ascending. Index 2 sorts by average descending (10, 7, 4 gives
        // 2, 3, 1), and index 3 sorts by average ascending. Index 1 comes last so the test ends
        // back on the default order.
        for (int i : new int[]{0, 2, 3, 1}) {
            sp.setSelection(i);
            idle();
            assertEquals(expected[i], rowIds());
        }
    }

    private Activity rename(String typed, int button) {
        act.findViewById(R.id.tvTitle).performClick();
        Intent intent = next(ChangeNameActivity.class);
        Activity screen = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.etName);
        assertEquals(app.currentRecord.title, name.getText().toString());
        name.setText(typed);
        // Globals.lastClickTime is a static shared across screens and tests, so it is zeroed
        // before the press.
        Globals.lastClickTime = 0;
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        // Passes the name screen's result code and result intent back to the list as its activity
        // result, so the list sees the outcome of the press.
        shadowOf(act).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void renameKeepsOnCancelAndSavesOnOk() throws Exception {
        open(10, false);
        // Cancel returns without changing the title.
        rename("Day", R.id.btnCancel);
        assertEquals("Night", text(R.id.tvTitle));
        rename("Day", R.id.btnOk);
        assertEquals("Day", text(R.id.tvTitle));
        // The new title must also be in the data read back from Data.txt.
        assertEquals("Day", saved().title);
    }

    @Test
    public void rankTableHighlightsTheAverageAndReturns() {
        open(10, false, new int[]{10, 10, 10, 10, 9});
        act.findViewById(R.id.layRank).performClick();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, next(RankActivity.class)).setup().get();
        // The rank table shows the average to two decimals: 49 / 5 = 9.80.
        assertEquals("9.80", ((TextView) rank.findViewById(R.id.tvAve)).getText().toString());
        // The cell for the rank that 9.80 falls in is colored yellow, while other cells stay
        // white.
        assertEquals(Color.YELLOW, ((ColorDrawable) rank.findViewById(R.id.tvRank03Left).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) rank.findViewById(R.id.tvRank02Right).getBackground()).getColor());
        rank.findViewById(R.id.btnReturn).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        open(10, false);
        act.findViewById(R.id.btnBack).performClick();
        assertTrue(act.isFinishing());
    }

    /** Average over all shots, full racks only as games, rank valid once max games are done. */
    @Test
    public void recordRules() {
        GameRecord r = new GameRecord();
        r.shotsPerRack = 5;
        r.maxGames = 2;
        rack(r, 20, 20, 20, 20, 20);
        rack(r, 0);
        // Only the full rack counts as a game.
        assertEquals(1, r.gameCount());
        // The average covers all six shots, including the partial rack: 100 / 6.
        assertEquals(100f / 6, r.average(), 0.001f);
        assertFalse(r.isFinished());
        rack(r, 1, 1, 1, 1, 1);
        // A second full rack reaches maxGames 2, so the record is finished.
        assertTrue(r.isFinished());

        GameRecord open = new GameRecord();
        open.noMaxGame = true;
        rack(open, 3);
        // Without a maximum, one shot in an unfinished rack is not enough.
        assertFalse(open.isFinished());
        rack(open, 3, 3, 3, 3, 3);
        // Without a maximum, one full rack finishes the record.
        assertTrue(open.isFinished());
    }
}
