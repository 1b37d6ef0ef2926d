/*
 * Drives a card's Options dialog through TestRows. Each test stores rows, starts MainActivity,
 * opens a tab and clicks its list button, then picks an option index on the card with a given
 * title. It then reads the dialog that returns, the next started activity or the stored rows. As
 * the assertions read them, the indexes are 0 delete, 4 share, 5 rename, 6 search, 7 YouTube and 9
 * details.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Card options: the Options dialog a tap on a card of a tab's list opens. */
@RunWith(RobolectricTestRunner.class)
public class CardOptionsTest {

    /**
     * Casts the view found by id to TextView and reads its text, so the id must name a TextView
     * inside the given view or the call throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void optionsShowDetailsShareStartTheirScreensAndDelete() {
        // Stores a drama titled Lost, season 2, episode 7, in list 0; the returned id is kept to
        // read its poster path before the delete at the end.
        String id = TestRows.drama("Lost", "2", "7", 0);
        MainActivity main = TestRows.main();
        // Tab 3 is TV Drama and the Watched button shows list 0, where Lost was stored.
        View tab = TestRows.tab(main, 3, R.id.buttonWatched);

        View details = shadowOf(TestRows.option(tab, "Lost", 9)).getView();
        assertEquals("Lost", text(details, R.id.title1));
        assertEquals("2", text(details, R.id.season1));
        assertEquals("7", text(details, R.id.episode1));
        assertEquals("45 min(s)", text(details, R.id.runtime1));
        assertEquals("TV Drama Watched List", text(details, R.id.list1));

        TestRows.option(tab, "Lost", 4);
        // Share goes through a chooser, so the send intent is the EXTRA_INTENT extra of the
        // started activity; its text is the title upper-cased and wrapped in quotes.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\"LOST\"", share.getStringExtra(Intent.EXTRA_TEXT));

        TestRows.option(tab, "Lost", 6);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The drama tab searches with type tv; code 1 and the title as query go with it.
        assertEquals("tv", search.getStringExtra("type"));
        assertEquals("Lost", search.getStringExtra("query"));
        assertEquals(1, search.getIntExtra("code", -1));

        TestRows.option(tab, "Lost", 7);
        Intent youtube = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("Lost", youtube.getStringExtra("selectedTitle"));

        // With a last argument of 2, getTitleWithID gives the poster path (1 gives the title in
        // the rename test); it is read before the delete so the file check has a path.
        String poster = TestRows.actions().getTitleWithID(id, 3, 0, 2);
        // Delete asks for confirmation; only after the positive button is the row gone, together
        // with its poster file.
        TestRows.press(TestRows.option(tab, "Lost", 0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, TestRows.rows(3, 0).size());
        assertFalse(new File(poster).exists());
    }

    /**
     * Picks option 5, types the new name into the rename field and confirms. The latest alert
     * dialog is returned so callers can read a refusal message. On a successful rename the return
     * value is ignored.
     */
    private static AlertDialog rename(View tab, String title, String newName) {
        AlertDialog dialog = TestRows.option(tab, title, 5);
        ((EditText) dialog.findViewById(R.id.renamed)).setText(newName);
        TestRows.press(dialog, DialogInterface.BUTTON_POSITIVE);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void renameChangesTheTitleButRefusesADuplicateOrAnEmptyName() {
        // All four rows sit in list 1, the list the Watch button shows. Heat's id is kept to read
        // its title back, and Ronin, Heroes and Lost supply names to collide with.
        String heat = TestRows.movie("Heat", 0, 1);
        TestRows.movie("Ronin", 0, 1);
        TestRows.drama("Heroes", "2", "7", 1);
        TestRows.drama("Lost", "2", "7", 1);
        MainActivity main = TestRows.main();
        View tab = TestRows.tab(main, 0, R.id.buttonWatch);

        // The duplicate check ignores case: ronin clashes with Ronin, and the message quotes the
        // name as typed. A name of only spaces counts as empty.
        assertEquals("\"ronin\" is already present in the list", shadowOf(rename(tab, "Heat", "ronin")).getMessage().toString());
        assertEquals("Please enter a new movie title", shadowOf(rename(tab, "Heat", "  ")).getMessage().toString());
        // Neither refusal changed the stored title.
        assertEquals("Heat", TestRows.actions().getTitleWithID(heat, 0, 1, 1));

        rename(tab, "Heat", "Heat 2");
        assertEquals("Heat 2", TestRows.actions().getTitleWithID(heat, 0, 1, 1));
        // Still two rows in the list, so the rename updated Heat in place instead of adding a row.
        assertEquals(2, TestRows.rows(0, 1).size());

        tab = TestRows.tab(main, 3, R.id.buttonWatch);
        // On the drama tab the same duplicate check runs against that tab's own list.
        assertEquals("\"Lost\" is already present in the list", shadowOf(rename(tab, "Heroes", "Lost")).getMessage().toString());
    }

    @Test
    public void offlineSearchAndYouTubeShowTheNetworkError() {
        TestRows.movie("Heat", 0, 1);
        MainActivity main = TestRows.main();
        // With no active network, the search and YouTube options fail before any activity starts.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View tab = TestRows.tab(main, 0, R.id.buttonWatch);

        // Options 6 and 7 each show a Network Error dialog, and no intent is left to read
        // afterwards.
        for (int item : new int[]{6, 7}) {
            AlertDialog error = TestRows.option(tab, "Heat", item);
            assertEquals("Network Error", shadowOf(error).getTitle().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
