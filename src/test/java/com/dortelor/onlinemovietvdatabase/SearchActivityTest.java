package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.ActivityMovieDetails;
import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search TMDB movies / TV against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void drawerSearchShowsResultsPagesOnAndOpensDetailsAndAddToList() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The movie search entry only exists in the TMDB movies sub-menu, so the sub-menu is
        // opened first and the search entry is chosen from it.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.search_tmdb_movies));
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.search_movies));
        // The activity is built from the intent main just started, so its extras are the ones the
        // drawer passes.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        TextView message = search.findViewById(R.id.message);
        // Before any query is run, the message area prompts for one and names the media type.
        assertEquals("Enter a query to search in Movies", message.getText().toString());

        MenuItem searchItem = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        RecyclerView list = search.findViewById(R.id.recycler_view_search);
        // "o" (22 titles) left at its first page, then "a" (26): its page 2 is asked for once
        for (String query : new String[] {"o", "a"}) {
            // The action view is expanded before setQuery; passing true also submits the query,
            // which starts the search.
            searchItem.expandActionView();
            ((SearchView) searchItem.getActionView()).setQuery(query, true);
            // Waiting for both a count of 20 and a bound first card means the new query's first
            // page is on screen. This also holds for "o" after one page, because nothing scrolls
            // it to its end.
            DetailsWait.until(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        }
        assertEquals(View.GONE, message.getVisibility());

        // to the end and a few pixels back and forth before page 2 arrives
        list.scrollBy(0, 100000);
        // These small scrolls at the end fire the scroll listener again while page 2 is still in
        // flight; a second request would add the 6 titles again, giving 32 instead of 20 + 6 = 26.
        list.scrollBy(0, -5);
        list.scrollBy(0, 5);
        DetailsWait.until(() -> list.getAdapter().getItemCount() >= 26);
        Thread.sleep(500);   // time for a second answer for page 2, had one been asked for
        // Runs any update still posted to the main looper, so that a late second page would be
        // counted before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, list.getAdapter().getItemCount());

        // The list is scrolled back so that card 0 is bound and can be read and tapped.
        list.scrollToPosition(0);
        DetailsWait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("The Clockmaker's Wager", ((TextView) card.findViewById(R.id.search_title)).getText().toString());
        card.performClick();
        // Tapping the card starts the details screen with the result's id, title and poster path
        // as extras.
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityMovieDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(1117, details.getIntExtra("id", -1));
        assertEquals("The Clockmaker's Wager", details.getStringExtra("title"));
        assertEquals("/movie-1117-poster.png", details.getStringExtra("poster"));

        // The options button starts the add-to-list form, with media set to "movie" because this
        // is a movie search.
        card.findViewById(R.id.search_options).performClick();
        Intent add = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityAddToList.class.getName(), add.getComponent().getClassName());
        assertEquals(1117, add.getIntExtra("id", -1));
        assertEquals("movie", add.getStringExtra("media"));
        assertEquals("/movie-1117-poster.png", add.getStringExtra("poster"));

        // The YouTube button passes the title as selectedTitle.
        card.findViewById(R.id.search_youtube).performClick();
        Intent youTube = shadowOf(search).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), youTube.getComponent().getClassName());
        assertEquals("The Clockmaker's Wager", youTube.getStringExtra("selectedTitle"));

        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("xyzzy", true);
        DetailsWait.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No results found", message.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void queryWithSpaceOrAmpersandReachesTheServerWhole() throws Exception {
        StandIn.start();
        // as a tab's online search and a card's "Search online" start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("type", "tv");
        // If "&" and the space were not encoded, the query would be cut short in the URL; only the
        // whole text matches "Marrow & Mint".
        intent.putExtra("query", "& Mint");
        intent.putExtra("code", 1);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        RecyclerView list = search.findViewById(R.id.recycler_view_search);
        // The wait also ends if the message appears, so a failed search shows up as a wrong count
        // below rather than as a hang.
        DetailsWait.until(() -> list.getAdapter().getItemCount() > 0
                || search.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        DetailsWait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Marrow & Mint", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_title)).getText().toString());
    }

    @Test
    public void newQueryDropsThePageStillComingForTheOldOne() throws Exception {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", "movie").putExtra("query", "a").putExtra("code", 1);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        RecyclerView list = search.findViewById(R.id.recycler_view_search);
        TextView message = search.findViewById(R.id.message);
        DetailsWait.until(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the end of the first 20 results asks for page 2 of "a".
        list.scrollBy(0, 100000);
        Thread.sleep(500);   // page 2 of "a" answered, not yet shown
        MenuItem searchItem = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("xyzzy", true);
        DetailsWait.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No results found", message.getText().toString());
        // A count of zero shows that the late page 2 of "a" was not appended to the empty results
        // of "xyzzy".
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void interstitialTimerEndsWithTheScreen() throws Exception {
        // Code 2 with no query and no StandIn.start; the controller is passed after setup to the
        // shared interstitial timer check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", "movie").putExtra("code", 2);
        DetailsWait.interstitialTimerEndsWithTheScreen(Robolectric.buildActivity(SearchActivity.class, intent).setup());
    }
}
