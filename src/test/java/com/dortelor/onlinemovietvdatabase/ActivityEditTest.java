/*
 * Robolectric tests for the edit form, which is opened from option 1 of a seeded row's card menu.
 * They check that the form is pre-filled from the row. They check that only the typed changes and
 * the plot returned from the plot editor are written, and only to that row's id. They also check
 * that a blank title blocks the save, and that a TV drama does not count as a duplicate of its own
 * title.
 */
package com.dortelor.onlinemovietvdatabase;

import static com.dortelor.onlinemovietvdatabase.TestRows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dortelor.onlinemovietvdatabase.Add_Edit.ActivityEdit;
import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Edit: the add form a card's Edit option opens on its row. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditTest {

    /**
     * Option index 1 of the card menu opens the edit screen for the named title.
     */
    private static ActivityEdit openEdit(String title, int category, int listButton) {
        MainActivity main = TestRows.main();
        TestRows.option(TestRows.tab(main, category, listButton), title, 1);
        return TestRows.next(main, ActivityEdit.class).get();
    }

    @Test
    public void editingTitleRuntimeAndPlotChangesThatRowOnly() {
        String heat = TestRows.movie("Heat", 0, 1);
        // A second row with the same seeded fields is the reference for what an untouched row
        // holds.
        String ronin = TestRows.movie("Ronin", 0, 1);
        String poster = TestRows.actions().getTitleWithID(heat, 0, 1, 2);
        ActivityEdit edit = openEdit("Heat", 0, R.id.buttonWatch);
        // The runtime field starts with the row's stored 170, which shows the form is pre-filled.
        assertEquals("170", ((EditText) edit.findViewById(R.id.editRuntime)).getText().toString());

        type(edit, R.id.editTitle, "Heat (1995)");
        type(edit, R.id.editRuntime, "171");
        edit.findViewById(R.id.editPlot).performClick();
        ShadowActivity.IntentForResult plot = shadowOf(edit).getNextStartedActivityForResult();
        // The form passes the current plot under "MOVIE_PLOT", the same key the reply below uses.
        assertEquals("A heist.", plot.intent.getStringExtra("MOVIE_PLOT"));
        // The plot editor is never built here; its reply is handed straight back to the form.
        shadowOf(edit).receiveResult(plot.intent, 7362, new Intent().putExtra("MOVIE_PLOT", "A heist goes wrong."));
        edit.findViewById(R.id.buttonSave).performClick();

        PerformActions rows = TestRows.actions();
        assertEquals(2, TestRows.rows(0, 1).size());
        assertEquals("Heat (1995)", rows.getTitleWithID(heat, 0, 1, 1));
        assertEquals("171", rows.getTitleWithID(heat, 0, 1, 4));
        assertEquals("A heist goes wrong.", rows.getTitleWithID(heat, 0, 1, 13));
        // An edit leaves the poster path as it was.
        assertEquals(poster, rows.getTitleWithID(heat, 0, 1, 2));
        assertEquals("Ronin", rows.getTitleWithID(ronin, 0, 1, 1));
        assertEquals("170", rows.getTitleWithID(ronin, 0, 1, 4));
        assertEquals("A heist.", rows.getTitleWithID(ronin, 0, 1, 13));
        // released, genres ... time were filled from the row and saved back as they were
        for (int column : new int[]{3, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16}) {
            assertEquals(rows.getTitleWithID(ronin, 0, 1, column), rows.getTitleWithID(heat, 0, 1, column));
        }
    }

    @Test
    public void anEmptiedTitleShowsTheAlertAndSavesNothing() {
        String heat = TestRows.movie("Heat", 0, 1);
        ActivityEdit edit = openEdit("Heat", 0, R.id.buttonWatch);
        // A lone space counts as an empty title.
        type(edit, R.id.editTitle, " ");
        type(edit, R.id.editRuntime, "99");
        edit.findViewById(R.id.buttonSave).performClick();

        assertEquals("Please enter a movie title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Heat", TestRows.actions().getTitleWithID(heat, 0, 1, 1));
        // The runtime typed alongside the blank title was not saved either.
        assertEquals("170", TestRows.actions().getTitleWithID(heat, 0, 1, 4));
    }

    @Test
    public void aTvDramaKeepsSeasonAndEpisodeAndIsNoDuplicateOfItself() {
        String lost = TestRows.drama("Lost", "2", "7", 1);
        ActivityEdit edit = openEdit("Lost", 3, R.id.buttonWatch);
        type(edit, R.id.editNotes, "Finale next");
        edit.findViewById(R.id.buttonSave).performClick();

        // The save goes through even though the only row with this title is the one being edited.
        assertTrue(edit.isFinishing());
        assertEquals(1, TestRows.rows(3, 1).size());
        assertEquals("2", TestRows.rows(3, 1).get(0).getSeason());
        assertEquals("7", TestRows.rows(3, 1).get(0).getEpisode());
        assertEquals("Finale next", TestRows.actions().getTitleWithID(lost, 3, 1, 14));
    }
}
