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

import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Error paths of the online screens: offline drawer entries, and a server that answers with an error. */
@RunWith(RobolectricTestRunner.class)
public class OnlineErrorsTest {

    @Test
    public void offlineDrawerEntriesShowNetworkErrorInsteadOfTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();   // the permission request made at launch
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (int subMenu : new int[]{R.id.search_tmdb_movies, R.id.search_tmdb_tv}) {
            main.onNavigationItemSelected(nav.getMenu().findItem(subMenu));
            for (int i = 1; i < nav.getMenu().size(); i++) {   // item 0 is "Back"
                MenuItem item = nav.getMenu().getItem(i);
                main.onNavigationItemSelected(item);
                assertNull(item.getTitle().toString(), shadowOf(main).getNextStartedActivity());
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Network Error", shadowOf(dialog).getTitle().toString());
                assertEquals("Please check your internet connection", shadowOf(dialog).getMessage().toString());
                dialog.dismiss();
            }
            main.onNavigationItemSelected(nav.getMenu().findItem(R.id.back));
        }
    }

    @Test
    public void serverErrorShowsTheMessageAndClosesTheSpinner() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHelper helper = new MainHelper(main);
        helper.popularMovies();
        Intent movies = shadowOf(main).getNextStartedActivity();
        helper.popularTV();
        Intent tv = shadowOf(main).getNextStartedActivity();
        Intent search = new Intent(main, SearchActivity.class).putExtra("type", "movie").putExtra("query", "a").putExtra("code", 1);

        System.setProperty("tmdb.api.base", StandIn.start().tmdbApiBase() + "gone/");   // every request answers 404
        try {
            for (Intent intent : new Intent[]{movies, tv, search}) {
                Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                Dialog spinner = ShadowDialog.getLatestDialog();
                TextView message = screen.findViewById(R.id.message);
                UiWait.until("error on " + screen.getClass().getSimpleName(), () -> message.getVisibility() == View.VISIBLE);
                assertEquals("An error occurred, please try again later", message.getText().toString());
                assertFalse(screen.getClass().getSimpleName() + " spinner", spinner.isShowing());
            }
        } finally {
            StandIn.start();
        }
    }
}
