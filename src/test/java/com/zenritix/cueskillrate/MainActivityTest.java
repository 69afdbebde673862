/*
 * Robolectric test of the very first launch. Building MainActivity with no stored data must leave
 * one book that is both current and empty, and must start RecordActivity, whose list then has no
 * rows.
 */
package com.zenritix.cueskillrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartMakesOneEmptyBookAndOpensTheRecords() {
        // setup() runs create, start and resume, so all of MainActivity's start-up work has run
        // before the application state is read on the following lines.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Globals app = (Globals) RuntimeEnvironment.getApplication();

        assertEquals(1, app.books.size());
        assertSame(app.books.get(0), app.currentBook);
        assertEquals(0, app.currentBook.games.size());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        // The records screen is built from the intent MainActivity recorded, so it gets the same
        // extras MainActivity sent.
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rvListCustom);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
