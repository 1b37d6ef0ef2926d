/*
 * Robolectric tests for the copy and move screen. A row seeded through TestRows is opened from its
 * card's options menu, where position 2 copies and 3 moves; a target list is clicked, and OK
 * applies it. The assertions check which lists hold the row afterwards and which fields travel
 * with it. They also check whether the poster file is duplicated or shared, how a duplicate title
 * is refused with a toast, and that TV drama rows only see TV drama targets.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Copy / move: the screen a card's Copy and Move options open, one target list picked, then OK. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCopyMoveTest {

    /**
     * A move opens option 3 of the card menu; otherwise option 2, a copy, is opened.
     */
    private static ActivityCopyMove open(String title, int category, int listButton, boolean move) {
        MainActivity main = TestRows.main();
        TestRows.option(TestRows.tab(main, category, listButton), title, move ? 3 : 2);
        return TestRows.next(main, ActivityCopyMove.class).get();
    }

    /**
     * Clicks the target's radio button first, because OK acts on whichever target is selected at
     * that moment.
     */
    private static void sendTo(ActivityCopyMove screen, int radioButton) {
        screen.findViewById(radioButton).performClick();
        screen.findViewById(R.id.buttonOK).performClick();
    }

    @Test
    public void copyKeepsTheSourceAndMoveLeavesOnlyTheTarget() {
        String id = TestRows.movie("Heat", 0, 1);
        // Column 2 is the poster path, kept to compare with the copy's and the moved row's paths.
        String poster = TestRows.actions().getTitleWithID(id, 0, 1, 2);

        sendTo(open("Heat", 0, R.id.buttonWatch, false), R.id.indian_saved_list);
        assertEquals(1, TestRows.rows(0, 1).size());
        ObjectMovie copied = TestRows.rows(1, 4).get(0);
        assertEquals("Heat", copied.getTitle());
        assertEquals("170", copied.getRunTime());
        // A copy gets its own poster file at a new path rather than sharing the source's file.
        assertTrue(!copied.getPath().equals(poster) && new File(copied.getPath()).exists());

        sendTo(open("Heat", 0, R.id.buttonWatch, true), R.id.hollywood_favourites_list);
        // A move empties the source list; the moved row keeps the same poster path, and that file
        // still exists.
        assertEquals(0, TestRows.rows(0, 1).size());
        ObjectMovie moved = TestRows.rows(0, 6).get(0);
        assertEquals("Heat", moved.getTitle());
        assertEquals("A heist.", TestRows.actions().getTitleWithID(moved.getID(), 0, 6, 13));
        assertEquals(poster, moved.getPath());
        assertTrue(new File(poster).exists());
    }

    @Test
    public void aTitleAlreadyInTheTargetIsRefused() {
        TestRows.movie("Heat", 0, 1);
        // The target already holds "heat", so moving "Heat" there is refused by the
        // case-insensitive match.
        TestRows.movie("heat", 0, 6);
        TestRows.drama("Lost", "2", "7", 1);
        TestRows.drama("Lost", "2", "7", 0);

        sendTo(open("Heat", 0, R.id.buttonWatch, true), R.id.hollywood_favourites_list);
        assertEquals("\"Heat\" is already present in the list Hollywood Favourites List", ShadowToast.getTextOfLatestToast());
        sendTo(open("Lost", 3, R.id.buttonWatch, false), R.id.tv_drama_watched_list);
        assertEquals("\"Lost\" is already present in the list TV Drama Watched List", ShadowToast.getTextOfLatestToast());

        assertEquals(1, TestRows.rows(0, 1).size());
        assertEquals(1, TestRows.rows(0, 6).size());
        // Neither refused action changed the count of any list.
        assertEquals(1, TestRows.rows(3, 0).size());
    }

    @Test
    public void tvDramaRowsGoOnlyToTvDramaLists() {
        TestRows.drama("Lost", "2", "7", 1);
        ActivityCopyMove screen = open("Lost", 3, R.id.buttonWatch, true);
        // For a TV drama row, the movie targets are hidden and the button of the row's own source
        // list is disabled.
        assertEquals(View.GONE, screen.findViewById(R.id.scroll_layout_movies).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scroll_layout_tv_drama).getVisibility());
        assertFalse(screen.findViewById(R.id.tv_drama_watch_list).isEnabled());

        sendTo(screen, R.id.tv_drama_watched_list);
        assertEquals(0, TestRows.rows(3, 1).size());
        ObjectMovie moved = TestRows.rows(3, 0).get(0);
        assertEquals("Lost", moved.getTitle());
        assertEquals("2", moved.getSeason());
        assertEquals("7", moved.getEpisode());
    }

    @Test
    public void aRowWithoutPosterIsCopiedWithoutPoster() {
        // Seeded into the saved list (0, 4) with an empty poster path.
        TestRows.actions().addMovie("Heat", "", "1995", "170", "Crime", "", "", "", "", "USA", "English", "8", "", "", "", "", 0, 4);
        sendTo(open("Heat", 0, R.id.buttonSaved, false), R.id.indian_watch_list);
        // the poster copy fails: the copy keeps no file name that a later add's photo could take
        assertEquals("", TestRows.rows(1, 1).get(0).getPath());
    }
}
