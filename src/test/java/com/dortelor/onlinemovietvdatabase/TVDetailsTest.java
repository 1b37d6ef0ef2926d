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

import com.dortelor.onlinemovietvdatabase.TMDB.TVDetails.ActivityTVDetails;
import com.dortelor.onlinemovietvdatabase.YouTube.PlayerActivity;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A TV show's details screen, opened with the extras the list and search adapters put. */
@RunWith(RobolectricTestRunner.class)
public class TVDetailsTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void detailsShowEveryPartAndTheButtonsOpenTheirScreens() throws Exception {
        // Opens the screen with the same extras the list and search adapters put: media "tv", id
        // 2203 and the title.
        ActivityTVDetails activity = open(ActivityTVDetails.class, "tv", 2203, "Marrow & Mint");

        assertEquals("Marrow & Mint", text(activity, R.id.title));
        // The show's genres are shown as one line, joined with ", ".
        assertEquals("Comedy, Family", text(activity, R.id.genre));
        assertEquals("8.0", text(activity, R.id.rating_tv_drama));
        // Air dates are shown as an abbreviated month, then the day and the year, for example "Aug
        // 19, 2024".
        assertEquals("Aug 19, 2024", text(activity, R.id.first_air_date2));
        assertEquals("Jun 10, 2025", text(activity, R.id.last_air_date2));
        assertEquals("1", text(activity, R.id.seasons2));
        assertEquals("12", text(activity, R.id.episodes2));
        assertTrue(text(activity, R.id.overviewDetails).startsWith("Two rival cooks"));
        // There are 7 cast cards; the first card's name comes from the first cast entry.
        assertEquals(7, count(activity, R.id.recycler_view_cast));
        assertEquals("Kasimir Marchetti", ((TextView) card(activity, R.id.recycler_view_cast).findViewById(R.id.cast_title)).getText().toString());
        assertEquals(5, count(activity, R.id.recycler_view_similar));
        // the teaser and the Vimeo trailer are left out
        assertEquals(1, count(activity, R.id.recycler_view_trailers));

        // Tapping the trailer card starts the player with the video's key as VIDEO_ID.
        card(activity, R.id.recycler_view_trailers).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fNlolyOvhQk", started.getStringExtra("VIDEO_ID"));

        // The trailers button opens a YouTube search for the show's title rather than a single
        // video.
        activity.findViewById(R.id.trailers).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Marrow & Mint", started.getStringExtra("selectedTitle"));

        // The add button passes the id, title, media "tv" and the poster path that the details
        // answer gave.
        activity.findViewById(R.id.addDramaButton).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAddToList.class.getName(), started.getComponent().getClassName());
        assertEquals(2203, started.getIntExtra("id", -1));
        assertEquals("Marrow & Mint", started.getStringExtra("title"));
        assertEquals("tv", started.getStringExtra("media"));
        assertEquals("/tv-2203-poster.png", started.getStringExtra("poster"));
    }

    @Test
    public void similarTitleOpensItsOwnDetailsAndAddKeepsItsPoster() throws Exception {
        ActivityTVDetails activity = open(ActivityTVDetails.class, "tv", 2203, "Marrow & Mint");
        // Tapping the first similar card starts another details screen for show 2209.
        card(activity, R.id.recycler_view_similar).performClick();
        Intent similar = shadowOf(activity).getNextStartedActivity();
        assertEquals(2209, similar.getIntExtra("id", -1));

        // The screen is opened with the intent the similar adapter built, so its extras are the
        // ones that adapter put.
        ActivityTVDetails details = open(ActivityTVDetails.class, similar);
        assertEquals("Kettle Hill", text(details, R.id.title));
        details.findViewById(R.id.addDramaButton).performClick();
        // The add form must get the similar show's poster, not the poster of show 2203 it was
        // opened from.
        assertEquals("/tv-2209-poster.png", shadowOf(details).getNextStartedActivity().getStringExtra("poster"));
    }

    @Test
    public void unknownIdShowsTheErrorAndOfflineCardsShowNetworkError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTVDetails.class)
                .putExtra("id", 9999).putExtra("title", "Nothing").putExtra("poster", "/x.png");
        ActivityTVDetails missing = Robolectric.buildActivity(ActivityTVDetails.class, intent).setup().get();
        // The screen is built without visible(), and the test waits for the error message to
        // appear.
        DetailsWait.until(() -> missing.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        assertEquals(missing.getString(R.string.error_occured), text(missing, R.id.message));
        // On error the title view stays hidden, so no part of the empty details is shown.
        assertEquals(View.GONE, missing.findViewById(R.id.title).getVisibility());

        // The screen loads online first, so its trailer and similar cards exist before the network
        // is removed.
        ActivityTVDetails activity = open(ActivityTVDetails.class, "tv", 2201, "The Keepers of Dunmarrow");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // For each list, tapping the first card while offline must show the network error dialog
        // and start no screen.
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
