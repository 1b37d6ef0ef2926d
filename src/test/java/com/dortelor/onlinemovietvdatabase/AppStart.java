package com.dortelor.onlinemovietvdatabase;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): starts the stand-in server and
 * MainActivity, the manifest's launcher, under Robolectric, and prints what the main screen shows.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in TMDB API at " + StandIn.start().tmdbApiBase());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        System.out.println("Started " + activity.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println((i == tabs.getSelectedTabPosition() ? "  * tab: " : "    tab: ") + tabs.getTabAt(i).getText());
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            System.out.println("    drawer: " + nav.getMenu().getItem(i).getTitle());
        }
    }
}
