package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;
import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;
import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.dortelor.onlinemovietvdatabase.TMDB.TVDetails.ActivityAllTVDramas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** A TMDB title added to a list from a search card and from a TV list card. */
@RunWith(RobolectricTestRunner.class)
public class AddToListTest {

    @Test
    public void searchCardAddsTheMovieRowAndADuplicateAsksFirst() throws Exception {
        StandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, SearchActivity.class).putExtra("type", "movie").putExtra("query", "Copper Lanterns").putExtra("code", 1);
        // visible() attaches the views, so the RecyclerView lays out its cards and their view
        // holders can be found.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        Intent addIntent = optionsOfFirstCard(search, search.findViewById(R.id.recycler_view_search), R.id.search_options);

        ActivityAddToList add = openAndPick(addIntent, R.id.hollywood_watch_list, "Copper Lanterns.jpg");
        add.findViewById(R.id.buttonOK).performClick();
        assertTrue(add.isFinishing());
        PerformActions actions = new PerformActions(context);
        // The Hollywood watch list button stores the row under category 0, list 1.
        List<ObjectMovie> rows = actions.getAllList(0, 1);
        assertEquals(1, rows.size());
        ObjectMovie row = rows.get(0);
        assertEquals("Copper Lanterns", row.getTitle());
        // Release dates on this path are day-month-year with zero padding, as in "26-05-2025".
        assertEquals("26-05-2025", row.getReleased());
        assertEquals("89", row.getRunTime());
        assertEquals("Drama, Romance", row.getGenres());
        assertEquals("French", row.getLanguage());
        assertEquals("5", row.getRating());
        assertEquals("Two lamp makers in a river town compete for one last commission.", actions.getTitleWithID(row.getID(), 0, 1, 13));
        // The poster is saved as the title plus ".jpg" in the "OMTV Database" folder of external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "OMTV Database/Copper Lanterns.jpg").getAbsolutePath(), row.getPath());

        // the same title again: the app asks first, and Cancel there and on the screen saves nothing
        add = openAndPick(addIntent, R.id.hollywood_watch_list, "Copper Lanterns1.jpg");
        add.findViewById(R.id.buttonOK).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\"Copper Lanterns\" is already saved in Hollywood Watch List", shadowOf(dialog).getMessage().toString());
        // Cancel in the prompt keeps the screen open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(add.isFinishing());
        add.findViewById(R.id.buttonCancel).performClick();
        assertTrue(add.isFinishing());
        assertEquals(1, actions.getAllList(0, 1).size());
        // Leaving without saving removes the poster file that was written for this attempt.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "OMTV Database/Copper Lanterns1.jpg").exists());
    }

    @Test
    public void tvListCardAddsTheDramaRow() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // popularTV starts the popular TV screen, which is built here from the intent MainActivity
        // started.
        new MainHelper(main).popularTV();
        ActivityAllTVDramas popular = Robolectric.buildActivity(ActivityAllTVDramas.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        Intent addIntent = optionsOfFirstCard(popular, popular.findViewById(R.id.recycler_view), R.id.all_options);

        ActivityAddToList add = openAndPick(addIntent, R.id.tv_drama_favourites_list, "Ridgeback County.jpg");
        add.findViewById(R.id.buttonOK).performClick();
        assertTrue(add.isFinishing());
        // The TV drama favourites button stores the row under category 3, list 6.
        List<ObjectMovie> rows = new PerformActions(main).getAllList(3, 6);
        assertEquals(1, rows.size());
        ObjectMovie row = rows.get(0);
        assertEquals("Ridgeback County", row.getTitle());
        assertEquals("11-04-2024", row.getReleased());
        assertEquals("2", row.getSeason());
        assertEquals("22", row.getEpisode());
        assertEquals("Western, Drama", row.getGenres());
        assertEquals("English", row.getLanguage());
        assertEquals("8", row.getRating());
        assertTrue(row.getPath().endsWith("/OMTV Database/Ridgeback County.jpg"));
    }

    @Test
    public void cancelAndBackCloseTheScreenForATitleWithoutAPoster() throws Exception {
        StandIn.start();
        // a TMDB title without a poster hands "null" on as its poster path, which the image host lacks
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddToList.class)
                .putExtra("id", 1101).putExtra("title", "Copper Lanterns").putExtra("media", "movie").putExtra("poster", "null");
        ActivityAddToList cancelled = Robolectric.buildActivity(ActivityAddToList.class, intent).setup().visible().get();
        // Waits for both loads to report done, the poster one included, even though that title has
        // no image to fetch.
        DetailsWait.until(() -> cancelled.movieDone && cancelled.posterDone);
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cancelled.isFinishing());

        ActivityAddToList backed = Robolectric.buildActivity(ActivityAddToList.class, intent).setup().visible().get();
        DetailsWait.until(() -> backed.movieDone && backed.posterDone);
        // Back closes the screen just as Cancel does.
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }

    private static Intent optionsOfFirstCard(Activity screen, RecyclerView list, int optionsButton) throws Exception {
        // Cards load asynchronously, so the first view holder stays null until the adapter is
        // filled and laid out.
        DetailsWait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(optionsButton).performClick();
        // Returns the intent the options button started, so the add screen can be built from it.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the add screen, picks a list, and waits for the details and the poster copy. */
    private static ActivityAddToList openAndPick(Intent intent, int listButton, String posterFile) throws Exception {
        ActivityAddToList add = Robolectric.buildActivity(ActivityAddToList.class, intent).setup().visible().get();
        add.findViewById(listButton).performClick();
        File poster = new File(Environment.getExternalStorageDirectory(), "OMTV Database/" + posterFile);
        // A movie load sets movieDone and a TV load sets tvDone; either one, together with
        // posterDone and a non-empty poster file, means OK can be pressed.
        DetailsWait.until(() -> (add.movieDone || add.tvDone) && add.posterDone && poster.length() > 0);
        return add;
    }
}
