package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 launch and J2 drawer, through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsFiveTabsRestoresTheStoredTabAndSeedsDefaults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).edit().putInt("selected_fragment", 3).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        String[] names = {"Hollywood", "Indian", "Others", "TV Drama", "Documentaries"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());

        // load() seeds the defaults on a worker thread
        for (int i = 0; i < 100 && !context.getSharedPreferences("SORTING", Context.MODE_PRIVATE).contains("sort_documentaries"); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, context.getSharedPreferences("VIEWS", Context.MODE_PRIVATE).getInt("view_tv_drama", -1));
        assertEquals(1, context.getSharedPreferences("SORTING", Context.MODE_PRIVATE).getInt("sort_documentaries", -1));
        assertTrue(context.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).contains("products_remove_ads"));

        tabs.getTabAt(1).select();
        assertEquals(1, context.getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).getInt("selected_fragment", -1));
    }

    @Test
    public void drawerSwapsInSubMenusAndOpensSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();

        activity.onNavigationItemSelected(menu.findItem(R.id.search_tmdb_movies));
        assertNotNull(nav.getMenu().findItem(R.id.now_playing_movies));
        assertNull(nav.getMenu().findItem(R.id.settings));

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.back));
        assertNotNull(nav.getMenu().findItem(R.id.settings));
        assertNull(nav.getMenu().findItem(R.id.now_playing_movies));

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.settings));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySettings.class.getName(), started.getComponent().getClassName());
    }
}
