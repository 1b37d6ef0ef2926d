/*
 * Checks what the online screens do when a request cannot succeed: with no active network, tapping
 * a card or a drawer list entry must show a "Network Error" dialog and start nothing; with the API
 * base pointed at a failing path, each screen must show the error message and close its loading
 * dialog. screenIntents collects the intents for popular movies, popular TV and an online search,
 * and open builds each activity from its intent's component class. The second test changes the
 * tmdb.api.base system property and puts it back in a finally block, because StandIn.start
 * rewrites that property.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Error paths of the online screens: offline drawer entries and cards, and a server that answers with an error. */
@RunWith(RobolectricTestRunner.class)
public class OnlineErrorsTest {

    @Test
    public void offlineDrawerEntriesAndCardsShowNetworkErrorInsteadOfTheScreen() throws Exception {
        StandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Activity> screens = new ArrayList<>();
        for (Intent intent : screenIntents(main)) {
            Activity screen = open(intent);
            // SearchActivity keeps its results in a RecyclerView with a different id from the list
            // screens, so the id is chosen by screen type.
            RecyclerView list = screen.findViewById(screen instanceof SearchActivity ? R.id.recycler_view_search : R.id.recycler_view);
            // Waits until the first card is bound while the network is still up, so there is a
            // card to tap once the network is gone.
            DetailsWait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
            screens.add(screen);
        }
        // Without this, assertNetworkError's assertNull on main would pick up that queued intent
        // and fail on the drawer checks.
        shadowOf(main).clearNextStartedActivities();   // the permission request made at launch
        // A null active network makes the app see itself as offline; this is done only after every
        // screen has loaded its first page.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Activity screen : screens) {
            RecyclerView list = screen.findViewById(screen instanceof SearchActivity ? R.id.recycler_view_search : R.id.recycler_view);
            // Taps the first card of each screen while offline; the screen is also the activity
            // that assertNetworkError checks for a started intent.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertNetworkError(screen.getClass().getSimpleName(), screen);
        }

        NavigationView nav = main.findViewById(R.id.nav_view);
        for (int subMenu : new int[]{R.id.search_tmdb_movies, R.id.search_tmdb_tv}) {
            // Selecting a sub-menu entry replaces the drawer menu with that sub-menu's items, so
            // the loop below walks the movie entries and then the TV entries.
            main.onNavigationItemSelected(nav.getMenu().findItem(subMenu));
            for (int i = 1; i < nav.getMenu().size(); i++) {   // item 0 is "Back"
                MenuItem item = nav.getMenu().getItem(i);
                main.onNavigationItemSelected(item);
                // The item title labels the failed assertion, and main is the activity that must
                // have started nothing.
                assertNetworkError(item.getTitle().toString(), main);
            }
            // Going back restores the top-level menu, so findItem can find the next sub-menu id on
            // the next pass.
            main.onNavigationItemSelected(nav.getMenu().findItem(R.id.back));
        }
    }

    /**
     * Checks that from started no activity and that the latest alert dialog has the network error
     * title and message, then dismisses it before the next tap.
     */
    private static void assertNetworkError(String what, Activity from) {
        assertNull(what, shadowOf(from).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(what, "Network Error", shadowOf(dialog).getTitle().toString());
        assertEquals("Please check your internet connection", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    @Test
    public void serverErrorShowsTheMessageAndClosesTheSpinner() throws Exception {
        StandIn.start();
        Intent[] intents = screenIntents(Robolectric.buildActivity(MainActivity.class).setup().get());
        System.setProperty("tmdb.api.base", StandIn.start().tmdbApiBase() + "gone/");   // every request answers 404
        try {
            for (Intent intent : intents) {
                Activity screen = open(intent);
                // Taken straight after setup, this is the latest dialog shown so far, which the
                // test treats as the screen's loading spinner.
                Dialog spinner = ShadowDialog.getLatestDialog();
                TextView message = screen.findViewById(R.id.message);
                // The message becomes visible only after the failing request has come back.
                DetailsWait.until(() -> message.getVisibility() == View.VISIBLE);
                assertEquals("An error occurred, please try again later", message.getText().toString());
                assertFalse(screen.getClass().getSimpleName() + " spinner", spinner.isShowing());
            }
        } finally {
            StandIn.start();
        }
    }

    /** Popular movies and popular TV as the drawer's MainHelper opens them, and a tab's online search for "a". */
    private static Intent[] screenIntents(MainActivity main) {
        // MainHelper starts each list screen from main, and the test reads the resulting intent
        // back from main's shadow.
        MainHelper helper = new MainHelper(main);
        helper.popularMovies();
        // getNextStartedActivity takes intents off the queue in order, so the movies intent has to
        // be read before popularTV queues the TV one.
        Intent movies = shadowOf(main).getNextStartedActivity();
        helper.popularTV();
        // The third intent is built by hand with the extras a tab's online search uses: type
        // "movie", query "a" and code 1.
        return new Intent[]{movies, shadowOf(main).getNextStartedActivity(),
                new Intent(main, SearchActivity.class).putExtra("type", "movie").putExtra("query", "a").putExtra("code", 1)};
    }

    private static Activity open(Intent intent) throws Exception {
        // The activity class comes from the intent's component name; visible() attaches the window
        // so the lists lay out and bind their cards.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
    }
}
