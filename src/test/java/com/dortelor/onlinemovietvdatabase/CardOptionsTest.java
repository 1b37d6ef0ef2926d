package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelor.onlinemovietvdatabase.Add_Edit.ActivityEdit;
import com.dortelor.onlinemovietvdatabase.Fragments.Frag_Operations;
import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** J9 card options: the dialog Frag_Operations.showOptions opens when a card is tapped. */
@RunWith(RobolectricTestRunner.class)
public class CardOptionsTest {

    private static AlertDialog choose(Frag_Operations options, String id, String title, int fragmentNumber, int selectedButton, int item) {
        options.showOptions(id, title, fragmentNumber, selectedButton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void optionsShowDetailsShareStartTheirScreensAndDelete() {
        String id = TestRows.drama("Lost", "2", "7", 0);
        MainActivity main = TestRows.main();
        Frag_Operations options = TestRows.cardOptions(main);

        View details = shadowOf(choose(options, id, "Lost", 3, 0, 9)).getView();
        assertEquals("Lost", text(details, R.id.title1));
        assertEquals("2", text(details, R.id.season1));
        assertEquals("7", text(details, R.id.episode1));
        assertEquals("45 min(s)", text(details, R.id.runtime1));
        assertEquals("TV Drama Watched List", text(details, R.id.list1));

        choose(options, id, "Lost", 3, 0, 4);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\"LOST\"", share.getStringExtra(Intent.EXTRA_TEXT));

        // Edit, Copy, Move and Show carry the row; the flag tells copy (0) from move (1).
        int[] items = {1, 2, 3, 8};
        Class<?>[] screens = {ActivityEdit.class, ActivityCopyMove.class, ActivityCopyMove.class, ActivityShow.class};
        int[] flags = {-1, 0, 1, -1};
        for (int i = 0; i < items.length; i++) {
            choose(options, id, "Lost", 3, 0, items[i]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(id, started.getStringExtra("id"));
            assertEquals("Lost", started.getStringExtra("selectedTitle"));
            assertEquals(3, started.getIntExtra("fragmentNumber", -1));
            assertEquals(0, started.getIntExtra("selectedButton", -1));
            assertEquals(flags[i], started.getIntExtra("flag", -1));
        }

        choose(options, id, "Lost", 3, 0, 6);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("tv", search.getStringExtra("type"));
        assertEquals("Lost", search.getStringExtra("query"));
        assertEquals(1, search.getIntExtra("code", -1));

        choose(options, id, "Lost", 3, 0, 7);
        Intent youtube = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("Lost", youtube.getStringExtra("selectedTitle"));

        String poster = TestRows.actions().getTitleWithID(id, 3, 0, 2);
        TestRows.press(choose(options, id, "Lost", 3, 0, 0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, TestRows.rows(3, 0).size());
        assertFalse(new File(poster).exists());
    }

    private static AlertDialog rename(Frag_Operations options, String id, String title, int fragmentNumber, String newName) {
        AlertDialog dialog = choose(options, id, title, fragmentNumber, 1, 5);
        ((EditText) dialog.findViewById(R.id.renamed)).setText(newName);
        TestRows.press(dialog, DialogInterface.BUTTON_POSITIVE);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void renameChangesTheTitleButRefusesADuplicateOrAnEmptyName() {
        String heat = TestRows.movie("Heat", 0, 1);
        TestRows.movie("Ronin", 0, 1);
        String heroes = TestRows.drama("Heroes", "2", "7", 1);
        TestRows.drama("Lost", "2", "7", 1);
        Frag_Operations options = TestRows.cardOptions(TestRows.main());

        assertEquals("\"ronin\" is already present in the list", shadowOf(rename(options, heat, "Heat", 0, "ronin")).getMessage().toString());
        assertEquals("\"Lost\" is already present in the list", shadowOf(rename(options, heroes, "Heroes", 3, "Lost")).getMessage().toString());
        assertEquals("Please enter a new movie title", shadowOf(rename(options, heat, "Heat", 0, "  ")).getMessage().toString());
        assertEquals("Heat", TestRows.actions().getTitleWithID(heat, 0, 1, 1));

        rename(options, heat, "Heat", 0, "Heat 2");
        assertEquals("Heat 2", TestRows.actions().getTitleWithID(heat, 0, 1, 1));
        assertEquals(2, TestRows.rows(0, 1).size());
    }

    @Test
    public void offlineSearchAndYouTubeShowTheNetworkError() {
        String id = TestRows.movie("Heat", 0, 1);
        MainActivity main = TestRows.main();
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Frag_Operations options = TestRows.cardOptions(main);

        for (int item : new int[]{6, 7}) {
            AlertDialog error = choose(options, id, "Heat", 0, 1, item);
            assertEquals("Network Error", shadowOf(error).getTitle().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
