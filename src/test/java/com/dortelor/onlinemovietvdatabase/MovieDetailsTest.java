/*
 * Opens ActivityMovieDetails through DetailsWait.open after StandIn.start() has run. open() builds
 * the screen with id, title and poster extras and waits until the trailers, cast and similar lists
 * have items. The tests read the filled views, then click cards and buttons and read the next
 * started activity. They also follow a similar title into a second details screen and check the
 * error message for an unknown id. The last check is the Network Error dialog once the active
 * network is removed.
 */
package com.dortelor.onlinemovietvdatabase;

import static com.dortelor.onlinemovietvdatabase.DetailsWait.card;
import static com.dortelor.onlinemovietvdatabase.DetailsWait.count;
import static com.dortelor.onlinemovietvdatabase.DetailsWait.open;
import static com.dortelor.onlinemovietvdatabase.DetailsWait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.ActivityMovieDetails;
import com.dortelor.onlinemovietvdatabase.YouTube.PlayerActivity;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A movie's details screen, opened with the extras the list and search adapters put. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {

    @Before
    public void startStandIn() throws Exception {
        // Runs before every test, so each opens its screens after StandIn.start().
        StandIn.start();
    }

    @Test
    public void detailsShowEveryPartAndTheButtonsOpenTheirScreens() throws Exception {
        // The id 1104 also makes the poster extra /movie-1104-poster.png that Add passes on below.
        ActivityMovieDetails activity = open(ActivityMovieDetails.class, "movie", 1104, "Last Ferry to Varnholm");

        assertEquals("Last Ferry to Varnholm", text(activity, R.id.title));
        assertEquals("Thriller, Mystery", text(activity, R.id.genre));
        assertEquals("6.1", text(activity, R.id.rating_movie));
        assertEquals("2025", text(activity, R.id.release2));
        // Runtime is shown as hours and minutes: 92 minutes reads 1 hr 32 min.
        assertEquals("1 hr 32 min", text(activity, R.id.runtime2));
        // Budget and revenue show as plain digits with no grouping or currency sign.
        assertEquals("127000000", text(activity, R.id.budget2));
        assertEquals("3182000000", text(activity, R.id.revenue2));
        assertTrue(text(activity, R.id.overviewDetails).startsWith("Passengers on a stormbound ferry"));
        assertEquals(6, count(activity, R.id.recycler_view_cast));
        assertEquals("Niko Ingleby", ((TextView) card(activity, R.id.recycler_view_cast).findViewById(R.id.cast_title)).getText().toString());
        assertEquals(5, count(activity, R.id.recycler_view_similar));
        // the teaser and the Vimeo trailer are left out
        assertEquals(1, count(activity, R.id.recycler_view_trailers));

        // The trailer card plays in PlayerActivity, passing its video key as VIDEO_ID.
        card(activity, R.id.recycler_view_trailers).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dMqw3AHhnCS", started.getStringExtra("VIDEO_ID"));

        // The trailers button opens YouTubeActivity with the movie's title instead.
        activity.findViewById(R.id.trailers).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Last Ferry to Varnholm", started.getStringExtra("selectedTitle"));

        // Add hands id, title, media and poster to ActivityAddToList unchanged.
        activity.findViewById(R.id.addMovieButton).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAddToList.class.getName(), started.getComponent().getClassName());
        assertEquals(1104, started.getIntExtra("id", -1));
        assertEquals("Last Ferry to Varnholm", started.getStringExtra("title"));
        assertEquals("movie", started.getStringExtra("media"));
        assertEquals("/movie-1104-poster.png", started.getStringExtra("poster"));
    }

    @Test
    public void similarTitleOpensItsOwnDetailsAndAddKeepsItsPoster() throws Exception {
        ActivityMovieDetails activity = open(ActivityMovieDetails.class, "movie", 1104, "Last Ferry to Varnholm");
        // The first similar card carries id 1115.
        card(activity, R.id.recycler_view_similar).performClick();
        Intent similar = shadowOf(activity).getNextStartedActivity();
        assertEquals(1115, similar.getIntExtra("id", -1));

        // The started intent is opened as is, so the second screen gets exactly the extras the
        // card put.
        ActivityMovieDetails details = open(ActivityMovieDetails.class, similar);
        assertEquals("Hollow Signal", text(details, R.id.title));
        details.findViewById(R.id.addMovieButton).performClick();
        // The poster passed on is the similar title's own, not the first screen's.
        assertEquals("/movie-1115-poster.png", shadowOf(details).getNextStartedActivity().getStringExtra("poster"));
    }

    @Test
    public void unknownIdShowsTheErrorAndOfflineCardsShowNetworkError() throws Exception {
        // The test name calls 9999 an unknown id; its lists never fill, so the screen is built
        // directly instead of through open().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMovieDetails.class)
                .putExtra("id", 9999).putExtra("title", "Nothing").putExtra("poster", "/x.png");
        ActivityMovieDetails missing = Robolectric.buildActivity(ActivityMovieDetails.class, intent).setup().get();
        // Waits for the message to show instead of waiting for the lists.
        DetailsWait.until(() -> missing.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        assertEquals(missing.getString(R.string.error_occured), text(missing, R.id.message));
        assertEquals(View.GONE, missing.findViewById(R.id.title).getVisibility());

        ActivityMovieDetails activity = open(ActivityMovieDetails.class, "movie", 1101, "Copper Lanterns");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the screen has loaded, so only the card clicks below
        // see it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Each of the trailer and similar cards shows the Network Error dialog and starts nothing;
        // dismissing it makes way for the next card's dialog.
        for (int recycler : new int[] {R.id.recycler_view_trailers, R.id.recycler_view_similar}) {
            card(activity, recycler).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.Network_Error), shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
