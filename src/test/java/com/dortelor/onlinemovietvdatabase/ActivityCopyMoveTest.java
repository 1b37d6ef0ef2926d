package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;
import com.dortelor.onlinemovietvdatabase.Fragments.Frag_Operations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J12 copy / move: the screen Frag_Operations.copy and move open, one target list picked, then OK. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCopyMoveTest {

    private static ActivityCopyMove open(String id, String title, int fragmentNumber, int selectedButton, boolean move) {
        MainActivity main = TestRows.main();
        Frag_Operations options = TestRows.cardOptions(main);
        if (move) {
            options.move(id, title, fragmentNumber, selectedButton);
        } else {
            options.copy(id, title, fragmentNumber, selectedButton);
        }
        return TestRows.next(main, ActivityCopyMove.class).get();
    }

    private static void sendTo(ActivityCopyMove screen, int radioButton) {
        screen.findViewById(radioButton).performClick();
        screen.findViewById(R.id.buttonOK).performClick();
    }

    @Test
    public void copyKeepsTheSourceAndMoveLeavesOnlyTheTarget() {
        String id = TestRows.movie("Heat", 0, 1);
        String poster = TestRows.actions().getTitleWithID(id, 0, 1, 2);

        sendTo(open(id, "Heat", 0, 1, false), R.id.indian_saved_list);
        assertEquals(1, TestRows.rows(0, 1).size());
        ObjectMovie copied = TestRows.rows(1, 4).get(0);
        assertEquals("Heat", copied.getTitle());
        assertEquals("170", copied.getRunTime());
        assertTrue(!copied.getPath().equals(poster) && new File(copied.getPath()).exists());

        sendTo(open(id, "Heat", 0, 1, true), R.id.hollywood_favourites_list);
        assertEquals(0, TestRows.rows(0, 1).size());
        ObjectMovie moved = TestRows.rows(0, 6).get(0);
        assertEquals("Heat", moved.getTitle());
        assertEquals("A heist.", TestRows.actions().getTitleWithID(moved.getID(), 0, 6, 13));
        assertEquals(poster, moved.getPath());
        assertTrue(new File(poster).exists());
    }

    @Test
    public void aTitleAlreadyInTheTargetIsRefused() {
        String heat = TestRows.movie("Heat", 0, 1);
        TestRows.movie("heat", 0, 6);
        String lost = TestRows.drama("Lost", "2", "7", 1);
        TestRows.drama("Lost", "2", "7", 0);

        sendTo(open(heat, "Heat", 0, 1, true), R.id.hollywood_favourites_list);
        assertEquals("\"Heat\" is already present in the list Hollywood Favourites List", ShadowToast.getTextOfLatestToast());
        sendTo(open(lost, "Lost", 3, 1, false), R.id.tv_drama_watched_list);
        assertEquals("\"Lost\" is already present in the list TV Drama Watched List", ShadowToast.getTextOfLatestToast());

        assertEquals(1, TestRows.rows(0, 1).size());
        assertEquals(1, TestRows.rows(0, 6).size());
        assertEquals(1, TestRows.rows(3, 0).size());
    }

    @Test
    public void tvDramaRowsGoOnlyToTvDramaLists() {
        String id = TestRows.drama("Lost", "2", "7", 1);
        ActivityCopyMove screen = open(id, "Lost", 3, 1, true);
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
}
