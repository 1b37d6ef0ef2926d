/*
 * Exercises a category tab of MainActivity from outside. Rows are written through PerformActions,
 * and start() stores the tab index in the FRAGMENTS preferences before launching MainActivity. The
 * helpers click tab buttons, fire toolbar menu items, submit search queries and press dialog
 * buttons, and they idle the main looper after each step so posted work has run before any check.
 * cards() reads titles from the RecyclerView's laid-out children, so a check sees only cards that
 * were actually bound on screen.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.CardView.AdapterBig;
import com.dortelor.onlinemovietvdatabase.CardView.AdapterSmall;
import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;
import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Browsing, the search box, the options menu and the settings as the tabs read them, through the
 * category tabs of MainActivity. The screen is tall enough for every card of a test list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CategoryTabTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Writes and counts rows directly, without going through any screen, both to set up data and
     * to verify what the screens deleted.
     */
    private final PerformActions actions = new PerformActions(context);
    /**
     * Both are replaced by each start() call and read by every helper, so start() must run before
     * any click, menu or search helper.
     */
    private MainActivity activity;
    private View tab;

    @Test
    public void listButtonsSwitchListsAndViewAndSortFabsAreRemembered() {
        // Buttons in list-number order: the index in this array is the list argument passed to
        // movie().
        int[] buttons = {R.id.buttonWatched, R.id.buttonWatch, R.id.buttonIgnore, R.id.buttonPurchased, R.id.buttonSaved, R.id.buttonBuy};
        for (int list = 0; list < buttons.length; list++) {
            // One movie per list in category 0, Title 0 in list 0 through Title 5 in list 5.
            movie("Title " + list, 0, list);
        }
        start(0);
        for (int list = 0; list < buttons.length; list++) {
            click(buttons[list]);
            assertEquals(Collections.singletonList("Title " + list), cards());
            // The button of the list being shown is disabled.
            assertFalse(tab.findViewById(buttons[list]).isEnabled());
        }
        // No row was stored for Favourites, so the list is empty and the main message appears.
        click(R.id.buttonFavourites);
        assertEquals(Collections.emptyList(), cards());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.messageMain).getVisibility());

        click(R.id.buttonWatched);
        // Added while the Watched list is shown; both appear in the sorted results below.
        movie("Zodiac", 0, 0);
        movie("Alien", 0, 0);
        click(R.id.fabSort);
        click(R.id.fabDescending);
        // Descending by title gives Zodiac, Title 0, Alien.
        assertEquals(Arrays.asList("Zodiac", "Title 0", "Alien"), cards());
        click(R.id.fabSort);
        click(R.id.fabCreated);
        // Creation order gives Title 0 first, since it was stored before Zodiac and Alien.
        assertEquals(Arrays.asList("Title 0", "Zodiac", "Alien"), cards());
        click(R.id.fabView);
        click(R.id.fabBig);
        assertTrue(list().getAdapter() instanceof AdapterBig);
        click(R.id.fabView);
        click(R.id.fabSmall);

        // a new start keeps the view and the order
        activity.finish();
        // A new activity can only show the small view and creation order if both choices were
        // stored.
        start(0);
        assertTrue(list().getAdapter() instanceof AdapterSmall);
        assertEquals(Arrays.asList("Title 0", "Zodiac", "Alien"), cards());
        // The small view is stored as 0 under view_hollywood, and creation order as 0 under
        // sort_hollywood.
        assertEquals(0, context.getSharedPreferences("VIEWS", Context.MODE_PRIVATE).getInt("view_hollywood", -1));
        assertEquals(0, context.getSharedPreferences("SORTING", Context.MODE_PRIVATE).getInt("sort_hollywood", -1));
        click(R.id.fabSort);
        // Ascending by title gives Alien, Title 0, Zodiac.
        click(R.id.fabAscending);
        assertEquals(Arrays.asList("Alien", "Title 0", "Zodiac"), cards());
    }

    @Test
    public void searchBoxOpensSearchActivityOnlineAndFiltersTheListLocally() {
        movie("Heat", 0, 0);
        movie("Alien", 0, 0);
        start(0);
        // Without settings_hollywood, the Hollywood search box searches online: it starts
        // SearchActivity with type movie, code 1 and the query as typed.
        search("heat");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("movie", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("code", 0));
        assertEquals("heat", intent.getStringExtra("query"));

        // Setting settings_hollywood to true switches this tab to local filtering, so the same
        // kind of query starts no activity.
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("settings_hollywood", true).commit();
        // The filter ignores case: ALI matches Alien.
        search("ALI");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Collections.singletonList("Alien"), cards());
        Spanned title = (Spanned) ((TextView) list().getChildAt(0).findViewById(R.id.card_m_movie1)).getText();
        // The matched part is coloured by a ForegroundColorSpan from 0 to 3, the three letters of
        // ALI at the start of Alien.
        ForegroundColorSpan highlight = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, title.getSpanStart(highlight));
        assertEquals(3, title.getSpanEnd(highlight));
        // A query with no match empties the list and shows messageSearch.
        search("zzz");
        assertEquals(Collections.emptyList(), cards());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.messageSearch).getVisibility());
        // An empty query brings back every row, Alien before Heat.
        search("");
        assertEquals(Arrays.asList("Alien", "Heat"), cards());
    }

    @Test
    public void optionsMenuDeletesByTitleDeletesAllCountsAndShowsLimits() throws Exception {
        // A real file stands at Heat 2's poster path, so the delete can be shown to remove it.
        File poster = new File(context.getFilesDir(), "Heat 2.jpg");
        assertTrue(poster.createNewFile());
        movie("Heat", 0, 0);
        // Heat 2 gets that path as its poster, while rows made by movie() get an empty one.
        actions.addMovie("Heat 2", poster.getPath(), "01-01-2000", "120", "Drama", "", "", "", "", "USA", "English", "7", "", "", "", "", 0, 0);
        movie("Alien", 0, 0);
        // Casino goes to list 1, giving the Watch count of 1 and the row that delete all must
        // leave alone.
        movie("Casino", 0, 1);
        start(0);

        menu(R.id.limits);
        View limits = shadowOf(dialog()).getView();
        int[] counts = {R.id.watched1, R.id.watch1, R.id.ignore1, R.id.purchased1, R.id.saved1, R.id.buy1, R.id.favourites1};
        // Counts per list in category 0, in the order of the ids above: three watched, one to
        // watch, none elsewhere.
        String[] expected = {"3", "1", "0", "0", "0", "0", "0"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(expected[i], ((TextView) limits.findViewById(counts[i])).getText().toString());
        }

        menu(R.id.count);
        // The count item reports the size of the shown list and its name in a snackbar.
        assertEquals("3 movies in Hollywood Watched List", snackbar());

        // heat matches both Heat and Heat 2, so a pick list follows; item 1 is Heat 2 here.
        deleteByTitle("heat");
        shadowOf(dialog()).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("\"Heat 2\" is deleted", ShadowToast.getTextOfLatestToast());
        // Deleting a row also deletes its poster file.
        assertFalse(poster.exists());
        assertEquals(Arrays.asList("Alien", "Heat"), cards());

        menu(R.id.delete_all);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), cards());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.messageMain).getVisibility());
        // Delete all only cleared the shown list; Casino in list 1 is still stored.
        assertEquals(1L, (long) actions.countTitles(0, 1));
    }

    @Test
    public void localSearchOfAnEmptyListShowsNoOldCardsAndNoOldMiss() {
        // Local search is on for Hollywood, so the query below filters instead of starting
        // SearchActivity.
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("settings_hollywood", true).commit();
        movie("Heat", 0, 0);
        start(0);
        menu(R.id.delete_all);
        press(DialogInterface.BUTTON_POSITIVE);
        // A search on the emptied list must not bring back the cards that were just deleted.
        search("heat");
        assertEquals(Collections.emptyList(), cards());

        // a miss does not stay on screen when the search closes on an empty list
        movie("Casino", 0, 1);
        click(R.id.buttonWatch);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
        search("zzz");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.messageSearch).getVisibility());
        // Back on the emptied Watched list, the miss message from the Watch list is hidden;
        // INVISIBLE is the state expected.
        click(R.id.buttonWatched);
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.messageSearch).getVisibility());
    }

    @Test
    public void deleteByTitleWithoutAPickDeletesNothing() {
        movie("Heat", 0, 0);
        movie("Alien", 0, 0);
        movie("Casino", 0, 1);
        start(0);
        // alien has a match, but the pick list is confirmed with nothing picked, so nothing is
        // deleted.
        deleteByTitle("alien");
        press(DialogInterface.BUTTON_POSITIVE);

        // a pick in another list leaves its id behind
        click(R.id.buttonWatch);
        deleteByTitle("casino");
        // Item 0 is Casino, the only match in list 1, and the confirm deletes it.
        shadowOf(dialog()).clickOnItem(0);
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.buttonWatched);
        deleteByTitle("alien");
        press(DialogInterface.BUTTON_POSITIVE);
        // The second unpicked confirm also left Alien in place, and the final count shows Casino
        // gone from list 1.
        assertEquals(Arrays.asList("Alien", "Heat"), cards());
        assertEquals(0L, (long) actions.countTitles(0, 1));
    }

    @Test
    public void deleteByTitleAndDeleteAllSayWhenThereIsNothingToDelete() {
        movie("Heat", 0, 0);
        start(0);
        // A title of only spaces shows the no-movie-to-delete message dialog instead of searching.
        deleteByTitle("  ");
        assertEquals(context.getString(R.string.no_movie_to_delete), shadowOf(dialog()).getMessage().toString());
        deleteByTitle("alien");
        // A title with no match shows a toast quoting the typed text.
        assertEquals("\"alien\" is not found", ShadowToast.getTextOfLatestToast());
        click(R.id.buttonWatch);
        // Delete all on the empty Watch list only toasts no_movie_deleted; the Watched row is
        // untouched.
        menu(R.id.delete_all);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.no_movie_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1L, (long) actions.countTitles(0, 0));
    }

    @Test
    public void settingsChoiceDecidesEachTabsSearch() {
        // Radio ids per tab in tab order. types holds the search type each tab sends online: tv
        // for TV Drama only, movie for the rest.
        int[] local = {R.id.hollywood_local, R.id.indian_local, R.id.others_local, R.id.tvDrama_local, R.id.documentaries_local};
        int[] online = {R.id.hollywood_online, R.id.indian_online, R.id.others_online, R.id.tvDrama_online, R.id.documentaries_online};
        String[] types = {"movie", "movie", "movie", "tv", "movie"};
        for (int category = 0; category < 5; category++) {
            // Each of the five tabs gets a Heat row; TV Drama's goes in through addDrama.
            if (category == 3) drama("Heat", "1", "1");
            else movie("Heat", category, 0);
        }
        start(0);
        // Settings is opened through the drawer, and the intent it started is used to build
        // ActivitySettings directly.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.settings));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, opened).setup().get();
        // Clicking each local radio stores that choice, so in every tab zzz is filtered locally:
        // nothing starts and the miss message shows.
        for (int id : local) settings.findViewById(id).performClick();
        for (int category = 0; category < 5; category++) {
            start(category);
            search("zzz");
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.messageSearch).getVisibility());
        }

        // A new ActivitySettings shows the stored choices, so every local radio must be checked
        // before online is clicked.
        settings = Robolectric.buildActivity(ActivitySettings.class, opened).setup().get();
        for (int i = 0; i < 5; i++) {
            assertTrue(((RadioButton) settings.findViewById(local[i])).isChecked());
            settings.findViewById(online[i]).performClick();
        }
        // With online chosen, each tab's search starts SearchActivity carrying that tab's type.
        for (int category = 0; category < 5; category++) {
            start(category);
            search("zzz");
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[category], intent.getStringExtra("type"));
        }
    }

    @Test
    public void tvDramaCardsShowSeasonAndEpisodeAndLocalSearchMatchesThem() {
        // Local search on for TV Drama, so the search at the end filters the list.
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("settings_tv_drama", true).commit();
        drama("Lost", "2", "17");
        drama("Fargo", "3", "4");
        start(3);
        // Fargo's card comes first ahead of Lost, and drama cards make the season and episode row
        // visible.
        View card = list().getChildAt(0);
        assertEquals("Fargo", ((TextView) card.findViewById(R.id.card_m_movie1)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_m_layout_se).getVisibility());
        assertEquals("3", ((TextView) card.findViewById(R.id.card_m_season1)).getText().toString());
        assertEquals("4", ((TextView) card.findViewById(R.id.card_m_episode1)).getText().toString());
        // The local filter also matches the episode: 17 finds only Lost.
        search("17");
        assertEquals(Collections.singletonList("Lost"), cards());
    }

    @Test
    public void localSearchTakesRowsWithEmptyColumns() {
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("settings_hollywood", true).putBoolean("settings_tv_drama", true).commit();
        // Heat has null release date, genre, country, language and rating; the filter must still
        // run over such a row and just not match it.
        actions.addMovie("Heat", "", null, "120", null, "", "", "", "", null, null, null, "", "", "", "", 0, 0);
        movie("Alien", 0, 0);
        // Lost has null season and episode, the columns the drama filter also matches.
        actions.addDrama("Lost", "", "2004", "45", "Drama", "", "", "", "", "USA", "English", "8", "", "", "", "", null, null, 3, 0);
        start(0);
        search("ali");
        assertEquals(Collections.singletonList("Alien"), cards());
        start(3);
        search("lost");
        assertEquals(Collections.singletonList("Lost"), cards());
    }

    /**
     * Opens Delete from the menu, types the title and confirms. What follows (a pick list, a
     * message dialog or a toast) is left for the caller to handle.
     */
    private void deleteByTitle(String title) {
        menu(R.id.delete);
        ((EditText) shadowOf(dialog()).getView().findViewById(R.id.deleteTitle)).setText(title);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Stores a movie with fixed details, so only the title, category and list vary.
     */
    private void movie(String title, int category, int list) {
        actions.addMovie(title, "", "01-01-2000", "120", "Drama", "", "", "", "", "USA", "English", "7", "", "", "", "", category, list);
    }

    /**
     * Stores a drama in category 3, list 0, with the given season and episode.
     */
    private void drama(String title, String season, String episode) {
        actions.addDrama(title, "", "01-01-2000", "45", "Drama", "", "", "", "", "USA", "English", "8", "", "", "", "", season, episode, 3, 0);
    }

    /**
     * selected_fragment is written before launch, because it decides which tab MainActivity shows.
     * Idling lets posted work finish before shownTab picks the tab view.
     */
    private void start(int category) {
        context.getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).edit().putInt("selected_fragment", category).commit();
        activity = TestRows.main();
        idle();
        tab = TestRows.shownTab(activity);
    }

    private void idle() {
        // Runs everything queued on the main looper, so work that a click or launch posted is done
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        idle();
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.recyclerView);
    }

    /** Titles of the cards on screen, whichever card size is shown. */
    private List<String> cards() {
        // Idles first so a pending list update is laid out before the children are read.
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            // The three ids cover the three card sizes; findViewById returns null for ids a card
            // lacks, and those are skipped.
            for (int id : new int[]{R.id.card_s_movie1, R.id.card_m_movie1, R.id.card_b_title1}) {
                TextView title = list().getChildAt(i).findViewById(id);
                if (title != null) titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Fires the toolbar menu item with this id as if it were chosen, then idles.
     */
    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void search(String query) {
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // The true argument submits the query, as pressing search on the keyboard would, instead
        // of only setting the text.
        searchView.setQuery(query, true);
        idle();
    }

    private AlertDialog dialog() {
        // The most recently created alert dialog, which is the one the step before just opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Reads the text view inside the Material snackbar shown in the activity.
     */
    private String snackbar() {
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
