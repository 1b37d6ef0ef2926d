package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.ActivityAllMovies;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Movie lists and TV lists from the drawer's TMDB sub-menu: a movie/{list} or tv/{list} one and weekly trending. */
@RunWith(RobolectricTestRunner.class)
public class TmdbListsTest {

    @Test
    public void movieListsShowTheirTitlesAndPageOn() throws Exception {
        // Popular movies reach 30 titles after paging (20 on the first page and 10 on the second);
        // trending this week has 8, on a single page.
        checkLists(R.id.search_tmdb_movies, new Object[][]{
                {R.id.popular_movies, 30, "The Clockmaker's Wager", "Brass Comet"},
                {R.id.trending_weekly_movies, 8, "The Clockmaker's Wager", "Orchid Vault"}});
    }

    @Test
    public void tvListsShowTheirTitlesAndPageOn() throws Exception {
        checkLists(R.id.search_tmdb_tv, new Object[][]{
                {R.id.popular_tv, 28, "Ridgeback County", "Marrow & Mint"},
                {R.id.trending_weekly_tv, 8, "The Glasshouse Trials", "Marrow & Mint"}});
    }

    @Test
    public void tvShowWithNullPosterIsLeftOut() throws Exception {
        // airing today: four shows and "Harbour of Small Hours", whose poster_path is null
        checkLists(R.id.search_tmdb_tv, new Object[][]{{R.id.airing_today_tv, 4, "Orbital Kitchen", "The Velvet Bureau"}});
    }

    @Test
    public void failedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        // Extra movies_type 2 with the "Popular Movies" title, built by popularMovies.
        ActivityAllMovies screen = Robolectric.buildActivity(ActivityAllMovies.class, popularMovies()).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TextView message = screen.findViewById(R.id.message);
        // The first page holds 20 titles; paging starts from here.
        DetailsWait.until(() -> list.getAdapter().getItemCount() == 20);
        System.setProperty("tmdb.api.base", StandIn.start().tmdbApiBase() + "gone/");   // page 2 answers 404
        // Scrolling to the last card asks for page 2, which fails on the "gone/" path.
        list.scrollToPosition(19);
        DetailsWait.until(() -> message.getVisibility() == View.VISIBLE);
        // Restores the working API base before the retry.
        StandIn.start();
        // Scrolling away and back to the end fires the paging request again; this time page 2
        // loads, so the list grows from 20 to 30.
        list.scrollToPosition(0);
        DetailsWait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(19);
        DetailsWait.until(() -> list.getAdapter().getItemCount() == 30);
        // The error message is hidden again once the retried page has loaded.
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void interstitialTimerEndsWithTheScreen() throws Exception {
        ActivityController<ActivityAllMovies> screen = Robolectric.buildActivity(ActivityAllMovies.class, popularMovies()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        // Waits until the first page has loaded before the timer check ends the screen.
        DetailsWait.until(() -> list.getAdapter().getItemCount() == 20);
        DetailsWait.interstitialTimerEndsWithTheScreen(screen);
    }

    private static Intent popularMovies() throws Exception {
        StandIn.start();
        return new Intent(RuntimeEnvironment.getApplication(), ActivityAllMovies.class).putExtra("movies_type", 2)
                .putExtra("movies_title", "Popular Movies");
    }

    /** Each row: drawer item, titles after scrolling to the end, first title, last title. */
    private static void checkLists(int subMenu, Object[][] lists) throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (Object[] expected : lists) {
            // The sub-menu is opened only when the wanted item is missing; after the first row the
            // sub-menu is already showing and already holds it.
            if (nav.getMenu().findItem((int) expected[0]) == null) {
                main.onNavigationItemSelected(nav.getMenu().findItem(subMenu));
            }
            // The item's title is read before it is selected, to compare it later with the screen
            // title.
            CharSequence name = nav.getMenu().findItem((int) expected[0]).getTitle();
            main.onNavigationItemSelected(nav.getMenu().findItem((int) expected[0]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The screen class comes from the started intent, so the same loop opens movie and TV
            // list screens.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().visible().get();
            assertEquals(name, screen.getTitle());
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            DetailsWait.until(() -> list.getAdapter().getItemCount() > 0);
            // Scrolling to the last loaded card asks for the next page, for example from 20 to 30
            // popular movies.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The count is copied into a local variable so the lambdas below can use it.
            int count = (int) expected[1];
            DetailsWait.until(() -> list.getAdapter().getItemCount() == count);
            // Scrolls to the last card and waits until it is bound, so that title can read it.
            list.scrollToPosition(count - 1);
            DetailsWait.until(() -> list.findViewHolderForAdapterPosition(count - 1) != null);
            assertEquals(expected[3], title(list, count - 1));
            // Back at the top, card 0 must be bound again before its title is read.
            list.scrollToPosition(0);
            DetailsWait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(expected[2], title(list, 0));
        }
    }

    /**
     * Reads the all_title text of a card that is already bound; callers wait for the holder first,
     * because an unbound position has no holder.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.all_title)).getText().toString();
    }
}
