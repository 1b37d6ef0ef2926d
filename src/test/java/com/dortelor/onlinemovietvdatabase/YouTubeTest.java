/*
 * Robolectric tests open YouTubeActivity with a "selectedTitle" extra and check what its search
 * shows. The page helper clicks Next or Previous, then waits until the RecyclerView holds an
 * adapter other than the one it had before the click, which is how a finished search is noticed.
 * firstTitle then reads the first card, so one page can be told from another. The card test
 * follows the intents from a clicked result to PlayerActivity and on to the standalone-player
 * intent. Each test begins with StandIn.start, and the error test changes youtube.api.root for one
 * search and calls StandIn.start again afterwards.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.YouTube.PlayerActivity;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** YouTube search and playing a video, started with the extra the details, search and card screens put. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    private static YouTubeActivity search(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubeActivity.class).putExtra("selectedTitle", title);
        return Robolectric.buildActivity(YouTubeActivity.class, intent).setup().visible().get();
    }

    /** Clicks the button (none for the first page) and waits for the new list the search then shows. */
    private static RecyclerView.Adapter<?> page(YouTubeActivity activity, int button) throws Exception {
        RecyclerView list = activity.findViewById(R.id.youtube_recycler_view);
        // For the first page there is nothing to compare, so any adapter ends the wait. After a
        // click the wait needs a different adapter object, so a search that only refilled the old
        // adapter would never end it.
        RecyclerView.Adapter<?> before = button == 0 ? null : list.getAdapter();
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        DetailsWait.until(() -> list.getAdapter() != null && list.getAdapter() != before);
        return list.getAdapter();
    }

    private static String firstTitle(YouTubeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.youtube_recycler_view);
        // getChildAt(0) is null while the list has no laid-out card, so this is only called after
        // page has seen results.
        return ((TextView) list.getChildAt(0).findViewById(R.id.youtube_title)).getText().toString();
    }

    @Test
    public void resultsShowAndNextAndPreviousPageThroughThem() throws Exception {
        YouTubeActivity activity = search("Trailer");
        // Counts of 40, 40 and 30 over three pages mean the "Trailer" search finds 110 results,
        // shown 40 at a time. On the first page Previous starts disabled.
        assertEquals(40, page(activity, 0).getItemCount());
        String first = firstTitle(activity);
        assertFalse(activity.findViewById(R.id.buttonPrevious).isEnabled());

        assertEquals(40, page(activity, R.id.buttonNext).getItemCount());
        String second = firstTitle(activity);
        assertNotEquals(first, second);
        assertEquals(30, page(activity, R.id.buttonNext).getItemCount());
        assertTrue(activity.findViewById(R.id.buttonPrevious).isEnabled());
        // the last page has no next page token
        assertFalse(activity.findViewById(R.id.buttonNext).isEnabled());

        // Going back from the third page must show the second page again, checked by its first
        // title. Next becomes enabled again because that page has a following one.
        assertEquals(40, page(activity, R.id.buttonPrevious).getItemCount());
        assertTrue(activity.findViewById(R.id.buttonNext).isEnabled());
        assertEquals(second, firstTitle(activity));
        // One more Previous returns to the first page, where Previous is disabled once more.
        page(activity, R.id.buttonPrevious);
        assertEquals(first, firstTitle(activity));
        assertFalse(activity.findViewById(R.id.buttonPrevious).isEnabled());
    }

    @Test
    public void resultCardPlaysThatVideo() throws Exception {
        YouTubeActivity activity = search("Copper Lanterns");
        assertEquals(3, page(activity, 0).getItemCount());
        ((RecyclerView) activity.findViewById(R.id.youtube_recycler_view)).getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // The player intent is already queued after setup, and the activity that started it is
        // finishing, as checked below.
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(YouTubeStandalonePlayer.ACTION_PLAY, started.getAction());
        assertEquals("h44nNTyUPPD", started.getStringExtra("video_id"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void withoutATitleTheScreenOpensAndClosesEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubeActivity.class).putExtra("selectedTitle", "");
        // There is no assertion: the test passes as long as an empty title lets the screen go
        // through create, pause, resume and destroy without throwing.
        Robolectric.buildActivity(YouTubeActivity.class, intent).setup().pause().resume().destroy();
    }

    @Test
    public void noResultsServerErrorAndOfflineShowTheirMessages() throws Exception {
        YouTubeActivity none = search("Zzyzx");
        TextView message = none.findViewById(R.id.message);
        // The message view stays empty until the search answers, so a non-zero length shows the
        // no-results text has arrived.
        DetailsWait.until(() -> message.length() > 0);
        assertEquals(none.getString(R.string.No_results_found_for) + " Zzyzx", message.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) none.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, a click on Next must show the connection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        none.findViewById(R.id.buttonNext).performClick();
        assertEquals(none.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());

        // a root where the stand-in has no search: it answers 404
        System.setProperty("youtube.api.root", StandIn.start().youtubeRoot() + "none/");
        try {
            YouTubeActivity failed = search("Trailer");
            TextView error = failed.findViewById(R.id.message);
            DetailsWait.until(() -> error.length() > 0);
            assertEquals(failed.getString(R.string.Server_side_error), error.getText().toString());
        } finally {
            // The finally block runs StandIn.start even when an assertion fails, because the
            // youtube.api.root property set above would otherwise stay set for the rest of the
            // JVM.
            StandIn.start();
        }
    }
}
